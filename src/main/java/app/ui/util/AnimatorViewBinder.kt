/*
 * Cancels a running animation when its view leaves the window, then starts the animator. A detach
 * listener on the view and an end listener on the animator each undo the other's registration.
 * Whichever fires first removes the view listener. The extension form forwards to the two-argument
 * method.
 */
package app.ui.util

import android.animation.Animator
import android.view.View

object AnimatorViewBinder {

    /** The same as cancelAnimatorOnDetach(animator, view), for callers that call it on the animator. */
    @JvmName("cancelOnDetach")
    fun Animator.cancelAnimatorOnDetach(view: View) = cancelAnimatorOnDetach(this, view)

    fun cancelAnimatorOnDetach(animator: Animator, view: View) {
        val attachStateChangeListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // no-op
            }

            // Only a running animator is acted on, and the listener stays registered if it is not
            // running.
            override fun onViewDetachedFromWindow(v: View) {
                if (animator.isRunning) {
                    // Listeners are cleared before cancel() so the cancel and end callbacks that
                    // cancel() dispatches reach no one. That also drops the end listener below, so
                    // the detach listener is removed explicitly on the next lines.
                    animator.removeAllListeners()
                    animator.cancel()
                    v.removeOnAttachStateChangeListener(this)
                }
            }
        }
        view.addOnAttachStateChangeListener(attachStateChangeListener)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                // no-op
            }

            override fun onAnimationRepeat(animation: Animator?) {
                // no-op
            }

            override fun onAnimationCancel(animation: Animator?) {
                // no-op
            }

            // Runs on a normal finish or on a cancel from other code, so the view no longer holds
            // the detach listener.
            override fun onAnimationEnd(animation: Animator?) {
                view.removeOnAttachStateChangeListener(attachStateChangeListener)
            }


        })
        // Started only after both listeners are attached, so an immediate end or detach is still
        // handled.
        animator.start()
    }
}
