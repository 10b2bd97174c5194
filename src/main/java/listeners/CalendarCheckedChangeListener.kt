package listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.CalendarContract
import android.widget.CompoundButton
import com.diya.pochatok.R
import com.synoza.models.Event
import com.synoza.ui.event_details.EventDetailsScreen

/**
 * The event details' "add to calendar" box: checking it opens the calendar app with a new entry
 * for the event (its name, start, description and link). Without a calendar app the box is
 * unchecked again and an error is shown.
 */
class CalendarCheckedChangeListener(
    private val event: Event,
    private val screen: EventDetailsScreen
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (!isChecked) return
        val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.date)
            .putExtra(CalendarContract.Events.TITLE, event.name)
            .putExtra(CalendarContract.Events.DESCRIPTION, event.description)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, event.meetingUrl)
        try {
            screen.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            button.isChecked = false
            screen.showMessage(screen.getString(R.string.error_exception))
        }
    }
}
