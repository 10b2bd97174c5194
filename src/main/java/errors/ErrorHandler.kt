package errors

import android.view.ViewGroup
import android.widget.FrameLayout
import com.diya.pochatok.R
import com.synoza.api.ApiException
import ui.alert.AlertView

/** Shows a popup's errors as an alert at the top of its view. */
class ErrorHandler(private val container: ViewGroup) {

    fun showError(action: Enum<*>, error: ApiException) {
        val alert = AlertView(container.context)
        alert.text = error.message.orEmpty()
        alert.setBackgroundResource(R.color.alert_error)
        container.addView(alert, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    }
}
