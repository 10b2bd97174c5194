/*
 * Fetches the event by eventId, then its deck only when the event references one, and returns both
 * in Data, with deck null otherwise.
 */
package com.synoza.ui.event_details

import com.synoza.api.runRetrofit

private suspend fun EventDetailsScreenViewModel.loadData(): EventDetailsScreenViewModel.Data {
    val event = runRetrofit {
        repository.getEvent(eventId)
    }
    val deck = event.deck?.let { deck ->
        runRetrofit {
            repository.getDeck(deck.id)
        }
    }
    return EventDetailsScreenViewModel.Data(event, deck)
}
