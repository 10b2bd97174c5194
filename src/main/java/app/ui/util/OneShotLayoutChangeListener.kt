/*
 * Layout listener that resumes a suspended coroutine on the view's next layout change and then
 * unregisters itself. ViewLayoutListenerRemover handles the case where the coroutine is cancelled
 * first.
 */
package app.ui.util

import android.view.View
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class OneShotLayoutChangeListener(
        private val view: View,
        private val continuation: CancellableContinuation<Unit>
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int) {
        // Removed before resuming so a second layout pass cannot resume the continuation again,
        // which would throw.
        this.view.removeOnLayoutChangeListener(this)
        continuation.resume(Unit)
    }
}
