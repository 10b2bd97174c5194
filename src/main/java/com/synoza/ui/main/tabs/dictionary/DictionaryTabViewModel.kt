/*
 * Holds the dictionary tab's serializable state: user info, counts and word-list branches.
 * DataViewModel's loadData hook supplies it, and init calls refresh() so loading is requested once
 * the view model is constructed.
 */
package com.synoza.ui.main.tabs.dictionary

import com.synoza.models.Counts
import com.synoza.models.UserInfo
import com.synoza.models.wordList.WordListBranch
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.Serializable
import app.data.DataViewModel

class DictionaryTabViewModel(
) : DataViewModel<DictionaryTabViewModel.Data>(Data.serializer()) {

    @Serializable
    data class Data(
        val userInfo: UserInfo,
        val counts: Counts,
        val words: List<WordListBranch>
    )

    override suspend fun loadData() = LoadDataCoroutine()

    init {
        refresh()
    }

}
