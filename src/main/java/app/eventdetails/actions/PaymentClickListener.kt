/*
 * On click, opens PaymentDialog with the screen's context and view lifecycle, a URL of App.baseUrl
 * directly followed by pay/event/<id>, and a JoinEventAction for the same event.
 */
package app.eventdetails.actions

import android.view.View
import com.synoza.App
import com.synoza.models.Event
import com.synoza.ui.event_details.EventDetailsScreen
import dialogs.PaymentDialog

class PaymentClickListener(

    private val event: Event,
    private val screen: EventDetailsScreen

) : View.OnClickListener {

    override fun onClick(v: View?) {

        PaymentDialog(

            screen.requireContext(),
            screen.viewLifecycleOwner.lifecycle,
            "${App.baseUrl}pay/event/${event.id}",
            JoinEventAction(event, screen)
        )
    }
}
