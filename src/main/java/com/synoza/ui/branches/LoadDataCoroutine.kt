package com.synoza.ui.branches

import com.synoza.api.runRetrofit
import app.helpers.AppPreferences
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun BranchesTreeViewModel.loadData(): BranchesTreeViewModel.Data = coroutineScope {
    // Both requests start before either await, so they run concurrently. If one fails,
    // coroutineScope cancels the other and rethrows.
    val deferredLevels = async {
        runRetrofit { repository.getLevels() }
    }
    val deferredBranches = async {
        runRetrofit { repository.getBranchesTree() }
    }
    val levels = deferredLevels.await()
    val branches = deferredBranches.await()
    val userInfo = AppPreferences.userInfoPref.value

    return@coroutineScope BranchesTreeViewModel.Data(
        levels = levels,
        branches = branches,
        fragment = null,
        branchesByLevel = emptyList(),
        userInfo = userInfo
    )
}
