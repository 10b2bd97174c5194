/*
 * Runs the callback on every animation end, including one that follows a cancel, unlike
 * CancelableEndListener.
 */
package app.ui.widgets

import android.animation.Animator

class OnEndCallback(private val callback: () -> Unit) : Animator.AnimatorListener {

    override fun onAnimationEnd(animator: Animator?) {
        callback()
    }

    override fun onAnimationRepeat(animator: Animator?) {}

    override fun onAnimationCancel(animator: Animator?) {}

    override fun onAnimationStart(animator: Animator?) {}
}
