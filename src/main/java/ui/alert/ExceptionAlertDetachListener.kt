/*
 * When the alert view leaves the window, this listener unregisters itself so it fires once,
 * removes the entry under key from the controller's alerts, and logs what remains.
 */
package ui.alert

import alerts.AlertController
import android.view.View
import logging.JsonStreamHelper

internal class ExceptionAlertDetachListener(
    private val view: AlertView,
    private val alertHolder: AlertController,
    private val key: Enum<*>,
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {}

    override fun onViewDetachedFromWindow(view: View) {
        this.view.removeOnAttachStateChangeListener(this)
        alertHolder.alerts.remove(key)
        JsonStreamHelper.log("exceptionAlerts=${alertHolder.alerts}")
    }
}
