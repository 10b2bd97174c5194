/*
 * On each animation frame, sets the words layout height to the animator's integer value, keeps its
 * width, and rotates the word text.
 */
package app.learn.video

import android.animation.ValueAnimator
import app.ui.util.setLayoutSize
import com.synoza.ui.learn.tabs.videos.TabVideosFragment

class FlipAnimatorUpdateListener(private val fragment: TabVideosFragment, private val flipped: Boolean) : ValueAnimator.AnimatorUpdateListener {
	override fun onAnimationUpdate(animator: ValueAnimator) = with(fragment) {
		val fraction = animator.animatedFraction
		binding().layoutWords.setLayoutSize(binding().layoutWords.width, animator.animatedValue as Int)
		// When flipped, a fraction of 0.25 gives 45°; otherwise it gives 135°.
		binding().wordTextView.rotationX = (if (flipped) fraction else 1f - fraction) * 180f
	}
}
