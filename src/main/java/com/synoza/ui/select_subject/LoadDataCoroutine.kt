/*
 * Fetches the company through runRetrofit, stores its main color in the view model on the main
 * dispatcher, and returns the loaded company wrapped in the screen's Data.
 */
package com.synoza.ui.select_subject

import com.synoza.api.runRetrofit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.loadDataCoroutine(viewModel:SelectSubjectScreenViewModel):SelectSubjectScreenViewModel.Data {
    val company=async{ runRetrofit{ viewModel.repository.getCompany() } }
    val companyLoaded=company.await()
    // If the company has no colors, null is stored as the main color.
    withContext(Dispatchers.Main) { viewModel.mainColor.value=companyLoaded.company.colors?.main }
    return SelectSubjectScreenViewModel.Data(companyLoaded)
}
