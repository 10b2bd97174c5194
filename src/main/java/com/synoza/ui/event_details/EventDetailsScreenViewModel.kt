/*
 * Loads an event by the id held in saved state and, when the event yields a lesson id, that
 * lesson's deck, returning both as one serializable Data value.
 */
package com.synoza.ui.event_details

import androidx.lifecycle.SavedStateHandle
import app.data.DataViewModel
import com.synoza.models.Event
import com.synoza.models.branchesTree.DeckOne
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.Serializable

class EventDetailsScreenViewModel(
    state: SavedStateHandle
) : DataViewModel<EventDetailsScreenViewModel.Data>() {

    @Serializable
    data class Data(val event: Event, val deck: DeckOne?)

    /**
     * Throws if the saved state has no eventId.
     */
    val eventId = state.get<Int>("eventId")!!

    init {
        load()
    }

    override suspend fun loadData(): Data {
        return coroutineScope {
            val eventRequest = async { EventRepository.getById(eventId) }
            // Waits for the event here because the lesson id is derived from it.
            val lessonId = EventRepository.getLessonId(eventRequest.await())
            val deckRequest = lessonId?.let {
                // A failed deck lookup becomes a null deck instead of failing the whole load.
                async { DeckRepository.findByLessonId(it, cached = true).getOrNull() }
            }
            val event = eventRequest.await()
            val deck = deckRequest?.await()
            Data(event, deck)
        }
    }
}
