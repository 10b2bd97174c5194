/*
 * Runs the levels and branch-tree requests concurrently, then combines them with the locally
 * stored user info into a Data with no level chosen and an empty per-level branch list.
 */
package com.synoza.ui.branches

import com.synoza.api.runRetrofit
import app.helpers.AppPreferences
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/** The branches tree's load: the levels and the branches, with the user info kept on the device. */
class LoadDataCoroutine(private val model: BranchesTreeViewModel) {
suspend operator fun invoke(): BranchesTreeViewModel.Data = with(model) { coroutineScope {
    val deferredLevels = async {
        runRetrofit { repository.getLevels() }
    }
    val deferredBranches = async {
        runRetrofit { repository.getBranchesTree() }
    }
    // Both requests start before either await, so they run in parallel; if either async block
    // throws, coroutineScope cancels the other and rethrows.
    val levels = deferredLevels.await()
    val branches = deferredBranches.await()
    val userInfo = AppPreferences.userInfoPref.value

    return@coroutineScope BranchesTreeViewModel.Data(
        levels = levels,
        branches = branches,
        level = null,
        branchesByLevel = emptyList(),
        userInfo = userInfo
    )
} }
}
