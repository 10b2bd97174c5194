/*
 * Toggles registration on click. An event not yet marked interested goes straight to
 * EventDetailsScreen.collectEvent with no prompt. An interested one first asks whether to cancel,
 * and only the Yes choice runs CancelRegistrationAction.
 */
package app.eventdetails.actions

import android.view.View
import com.diya.pochatok.R
import com.synoza.models.Event
import com.synoza.ui.event_details.EventDetailsScreen

class RegisterToggleClickListener(

    private val event: Event,
    private val screen: EventDetailsScreen

) : View.OnClickListener {

    override fun onClick(v: View?) {

        when {

            !event.interested ->
                EventDetailsScreen.collectEvent(event, screen)

            else ->
                screen.showMessage(
                    message = screen.getString(R.string.event_registered_cancel_question),
                    negativeLabel = screen.getString(R.string.common_no),
                    positiveLabel = screen.getString(R.string.common_yes),
                    onPositive = CancelRegistrationAction(event, screen)
                )
        }
    }
}
