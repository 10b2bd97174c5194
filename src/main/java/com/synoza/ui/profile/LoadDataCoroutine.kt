/*
 * Fetches three repository results as concurrent child coroutines of the receiver scope and
 * combines them into one Data value.
 */
package com.synoza.ui.profile

import com.synoza.api.runRetrofit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.data.ActionViewModel.Companion.getRepository

// Loads company, user info and counts concurrently and combines them.
suspend fun CoroutineScope.loadData(model: ProfileScreenViewModel): ProfileScreenViewModel.Data {
    // All three async calls start before any await, so the requests overlap.
    val company = async { runRetrofit { getRepository().getCompany() } }
    val userInfo = async { runRetrofit { getRepository().getUserInfo() } }
    val counts = async { runRetrofit { getRepository().getCounts() } }

    // Awaits in argument order; if any deferred fails, its await rethrows that exception.
    return ProfileScreenViewModel.Data(company.await(), userInfo.await(), counts.await())
}
