/*
 * Loads a deck's video list and the user's info concurrently and returns both as one serializable
 * Data value, with loading started as soon as the model is constructed.
 */
package com.synoza.ui.learn.tabs.videos

import androidx.lifecycle.SavedStateHandle
import com.synoza.api.responses.VideosResponse
import com.synoza.api.runRetrofit
import com.synoza.models.UserInfo
import ui.deck.DeckArgsFragment
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.Serializable

class TabVideosFragmentViewModel(
    state: SavedStateHandle
) : DeckArgsFragment<TabVideosFragmentViewModel.Data>(state) {

    @Serializable
    data class Data(
        val videosResponse: VideosResponse,
        val userInfo: UserInfo
    )

    init {
        load()
    }

    override suspend fun loadData(): Data {
        // Inside coroutineScope, if either request fails, the other is cancelled and the failure
        // propagates out of loadData.
        return coroutineScope {
            val videosResponse = async {
                runRetrofit { repository.getVideosList(deckId) }
            }
            val userInfo = async {
                runRetrofit { repository.getUserInfo() }
            }
            Data(videosResponse.await(), userInfo.await())
        }
    }
}
