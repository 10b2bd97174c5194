/*
 * Joins an online event on click. It opens the event's meeting URL as a deep link at once, then
 * records the visit through the repository inside a block passed to screen.launchCoroutine.
 */
package app.eventdetails.actions

import android.view.View
import app.data.ActionViewModel
import extensions.launchOnLifecycle as launchCoroutine
import app.ui.util.ContextUtils
import com.synoza.api.ApiException
import com.synoza.api.runRetrofit
import com.synoza.models.Event
import com.synoza.ui.event_details.EventDetailsScreen

class EventJoinClickListener(

    private val event: Event,
    private val screen: EventDetailsScreen

) : View.OnClickListener {

    override fun onClick(v: View?) {

        // Opened before the visit request, so joining neither waits on nor depends on the network
        // call.
        ContextUtils.openDeepLink(screen.requireContext(), event.meetingUrl)

        screen.launchCoroutine {

            screen.viewModel

            // The visit is recorded when it can be; a failure leaves the opened link as it is.
            try {
                runRetrofit {

                    ActionViewModel.getRepository().markEventVisit(event.id)
                }
            } catch (e: ApiException) {
            }
        }
    }
}
