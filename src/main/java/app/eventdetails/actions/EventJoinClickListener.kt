package app.eventdetails.actions

import android.view.View
import app.data.ActionViewModel
import extensions.launchOnLifecycle as launchCoroutine
import app.ui.fragment.openLink
import com.synoza.api.runRetrofit
import com.synoza.models.Event
import com.synoza.ui.event_details.EventDetailsScreen

class EventJoinClickListener(

    private val event: Event,
    private val screen: EventDetailsScreen

) : View.OnClickListener {

    override fun onClick(v: View?) {

        // The link opens first; the visit is recorded afterwards in a coroutine.
        screen.requireContext().openLink(event.meetingUrl, false)

        screen.launchCoroutine {

            // Read and discarded so the lazy view model is created before the visit is marked.
            screen.viewModelLazy.value

            runRetrofit {

                ActionViewModel.getRepository().markEventVisit(event.eventId)
            }
        }
    }
}
