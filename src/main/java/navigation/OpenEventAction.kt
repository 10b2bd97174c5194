package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.diya.pochatok.R

/** Opens the details screen of the event [eventId]. */
class OpenEventAction(private val eventId: Int) : NavDirections {
    override val actionId: Int get() = R.id.action_global_eventDetailsScreen

    override val arguments: Bundle get() = Bundle().apply { putInt("eventId", eventId) }
}
