package com.synoza.ui.event_details

import androidx.lifecycle.whenStarted
import com.synoza.models.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private suspend fun EventDetailsScreen.onClickEventBuy(event: Event) {
    delay(200)
    whenStarted {
        event.purchased = true
        // The purchased flag is set either way; the screen rebinds only when data is non-null.
        data?.let {
            beginContentTransition()
            bindEvent(event)
            bindDeck(it.deck, it.event.deck, event)
        }
    }
}

/** The payment dialog's success: the event shows as purchased, as a coroutine of the screen. */
class OnClickEventBuyContinuation(
    private val event: Event,
    private val screen: EventDetailsScreen
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = screen.onClickEventBuy(event)
}
