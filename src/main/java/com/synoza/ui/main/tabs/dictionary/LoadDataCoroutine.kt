/*
 * Fetches user info, counts and the word list from the repository at the same time, then bundles
 * the three results into one dictionary tab data object.
 */
package com.synoza.ui.main.tabs.dictionary

import com.synoza.api.runRetrofit
import app.data.ActionViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun LoadDataCoroutine() = coroutineScope {
    val info = async { runRetrofit { ActionViewModel.getRepository().getUserInfo() } }
    val counts = async { runRetrofit { ActionViewModel.getRepository().getCounts() } }
    val decks = async { runRetrofit { ActionViewModel.getRepository().getWordList() } }
    // All three requests start before any await, so they overlap, and the data object is built
    // only once every one has finished.
    DictionaryTabViewModel.Data(info.await(), counts.await(), decks.await())
}
