/*
 * Runs the callback when an animation ends, unless it was cancelled first; the flag is never
 * cleared, so after one cancel no later end runs it.
 */
package app.ui.widgets

import android.animation.Animator

class CancelableEndListener(private val callback: () -> Unit) : Animator.AnimatorListener {

    private var cancelled = false

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled) {
            callback()
        }
    }

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }
}
