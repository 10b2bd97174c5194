package errors

import android.view.ViewGroup
import com.diya.pochatok.R
import com.synoza.api.ApiException
import ui.base.BaseScreen

/** Shows a popup's errors as an alert at the top of its view, as screens show theirs. */
class ErrorHandler(container: ViewGroup) {

    private val alertBuilder = BaseScreen.AlertBuilder(container)

    fun showError(action: Enum<*>, error: ApiException) {
        alertBuilder.createAlert(error.message.orEmpty(), R.color.alert_error, BaseScreen.ALERT_DURATION)
    }

    /** A message that something went well, in the same place. */
    fun showSimpleNotification(message: String) = alertBuilder.show(message)
}
