/*
 * Animator listener that runs the given action when an animation ends and ignores start, cancel
 * and repeat.
 */
package ui.deck

import android.animation.Animator

class RevealEndListener(
    private val onEndAction: () -> Unit
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        onEndAction.invoke()
    }

    /**
     * A cancelled animation still reaches onAnimationEnd, so the action runs then too.
     */
    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }
}
