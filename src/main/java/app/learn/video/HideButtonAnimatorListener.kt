/*
 * Animator listener that detaches the given image button from its parent once the animation ends;
 * start, cancel and repeat do nothing.
 */
package app.learn.video

import android.animation.Animator
import android.widget.ImageButton
import app.ui.util.removeFromParent

class HideButtonAnimatorListener(private val button: ImageButton) : Animator.AnimatorListener {
	override fun onAnimationStart(animator: Animator) = Unit

	override fun onAnimationEnd(animator: Animator) {
		button.removeFromParent()
	}

	override fun onAnimationCancel(animator: Animator) = Unit

	override fun onAnimationRepeat(animator: Animator) = Unit
}
