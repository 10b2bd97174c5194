/*
 * Copies each animated value to the view's Y rotation; the animator must produce Float values.
 */
package app.ui.widgets

import android.animation.ValueAnimator

class RotationUpdateListener(
    private val view: MediumRewardView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.rotationY = animation.animatedValue as Float
    }
}
