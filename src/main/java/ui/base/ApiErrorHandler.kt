/*
 * Turns an ApiException into a reaction on a screen. handle checks the cases in a fixed order. 401
 * and 403 go to the screen's auth-failure handling. 426 shows a non-cancelable alert that opens
 * the store. Any other status is shown only if showError is set, either as a transient AlertView
 * kept in activeAlert or as an alert with an optional retry.
 */
package ui.base

import android.content.Intent
import android.net.Uri
import android.view.View
import com.diya.pochatok.R
import com.synoza.api.ApiException
import ui.alert.AlertView

internal class ApiErrorHandler(
    private val exception: ApiException,
    private val fragment: BaseScreen<*>,
    private val showError: Boolean,
    private val useSnackbar: Boolean,
    private val alertDuration: Long,
    private val onRetry: (() -> Unit)?,
) {

    fun handle() {
        // Runs before the showError check, so auth failures are handled even when errors are meant
        // to stay silent.
        if (exception.statusCode in arrayOf(HTTP_STATUS_UNAUTHORIZED, HTTP_STATUS_FORBIDDEN)) {
            BaseScreen.handleAuthFailure(fragment)
            return
        }
        // For example, 500 maps to error_server, while 404 falls through to the exception's own
        // message, or to an empty string if it has none.
        val message = when (exception.statusCode) {
            500 -> fragment.getString(R.string.error_server)
            503 -> fragment.getString(R.string.error_network_communication)
            else -> exception.message.orEmpty()
        }
        // Also comes before the showError check, so an upgrade prompt always appears.
        if (exception.statusCode == HTTP_STATUS_UPGRADE_REQUIRED) {
            fragment.showAlert(
                message = message,
                cancelable = false,
                actionLabel = fragment.getString(R.string.common_update_app),
                onAction = PlayMarketOpener(fragment),
            )
            return
        }
        if (!showError) return
        if (useSnackbar) {
            // The result is null when alertBuilder is null or createAlert returns null.
            fragment.activeAlert = fragment.alertBuilder?.createAlert(message, R.color.alert_error, alertDuration)
            fragment.activeAlert?.let { alert ->
                if (alert.isAttachedToWindow) {
                    alert.addOnAttachStateChangeListener(AlertDetachListener(alert, fragment))
                } else {
                    // A detached alert would never fire the detach callback that clears the field,
                    // so the field is cleared at once.
                    fragment.activeAlert = null
                }
            }
        } else if (onRetry != null) {
            // Reached only when useSnackbar is false, so this alert and the one in the final
            // branch are always non-cancelable.
            fragment.showAlert(
                message = message,
                dismissLabel = fragment.getString(R.string.common_cancel),
                actionLabel = fragment.getString(R.string.common_try_again),
                cancelable = useSnackbar,
                onAction = onRetry,
            )
        } else {
            fragment.showAlert(message = message, cancelable = useSnackbar)
        }
    }

    /**
     * Clears the screen's activeAlert once the alert leaves the window, and unregisters itself so
     * it runs only once.
     */
    private class AlertDetachListener(
        private val alert: AlertView,
        private val fragment: BaseScreen<*>,
    ) : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(view: View) {}

        override fun onViewDetachedFromWindow(view: View) {
            alert.removeOnAttachStateChangeListener(this)
            fragment.activeAlert = null
        }
    }

    /**
     * Opens the store listing through the store app package and swallows any Throwable from
     * startActivity.
     */
    private class OpenPlayMarket(
        private val fragment: BaseScreen<*>,
    ) : () -> Unit {

        override fun invoke() {
            try {
                fragment.startActivity(
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")
                        setPackage("com.android.vending")
                    }
                )
            } catch (e: Throwable) {
                // Failures to open the store are ignored
            }
        }
    }

    /**
     * The statuses that bypass the ordinary message path.
     */
    private companion object {

        private const val HTTP_STATUS_UNAUTHORIZED = 401

        private const val HTTP_STATUS_FORBIDDEN = 403

        private const val HTTP_STATUS_UPGRADE_REQUIRED = 426
    }
}
