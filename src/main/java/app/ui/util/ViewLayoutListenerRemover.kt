/*
 * Cancellation handler that detaches a OneShotLayoutChangeListener from its view. The cause is
 * ignored.
 */
package app.ui.util

import android.view.View

internal class ViewLayoutListenerRemover(
        private val view: View,
        private val listener: OneShotLayoutChangeListener
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        view.removeOnLayoutChangeListener(listener)
    }
}
