/*
 * When invoked, launches OnClickEventBuyContinuation for the event on the screen;
 * PaymentClickListener passes it to PaymentDialog as a callback.
 */
package app.eventdetails.actions

import extensions.launchOnLifecycle as launchCoroutine
import com.synoza.models.Event
import com.synoza.ui.event_details.EventDetailsScreen
import com.synoza.ui.event_details.OnClickEventBuyContinuation

class JoinEventAction(

    private val event: Event,
    private val screen: EventDetailsScreen

) : () -> Unit {

    override fun invoke() {
        screen.launchCoroutine(OnClickEventBuyContinuation(event, screen))
    }
}
