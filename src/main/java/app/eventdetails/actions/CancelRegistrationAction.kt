/*
 * Runs when a cancellation is confirmed: shows the cancellation notice, then passes the event to
 * EventDetailsScreen.collectEvent, the same call used for registering.
 */
package app.eventdetails.actions

import com.diya.pochatok.R
import com.synoza.models.Event
import com.synoza.ui.event_details.EventDetailsScreen

class CancelRegistrationAction(

    private val event: Event,
    private val screen: EventDetailsScreen

) : () -> Unit {

    override fun invoke() {
        screen.showMessage(screen.getString(R.string.event_registered_cancel_info))
        EventDetailsScreen.collectEvent(event, screen)
    }
}
