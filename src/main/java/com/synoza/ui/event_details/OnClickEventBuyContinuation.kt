package com.synoza.ui.event_details

import androidx.lifecycle.g0_2
import com.synoza.models.Event
import kotlinx.coroutines.delay

private suspend fun EventDetailsScreen.onClickEventBuy(event: Event) {
    delay(200)
    g0_2.a(this) {
        event.purchased = true
        // The purchased flag is set either way; the screen rebinds only when data is non-null.
        data?.let {
            beginContentTransition()
            bindEvent(event)
            bindDeck(it.deck, it.event.deck, event)
        }
    }
}
