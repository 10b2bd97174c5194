/*
 * A badge dot that uses the same scale-animation scheme as the text badge, with a fixed 300 ms
 * duration, and adds setBadgeCount, which shows the badge for a positive count and hides it
 * otherwise. Showing either pops the scale to 1 with an overshoot or sets it directly. Hiding
 * either shrinks the scale to 0 and only then goes GONE, or hides at once.
 */
package com.synoza.views

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import app.ui.widgets.CancelableEndListener
import com.diya.pochatok.R

class BadgeView : View {
    var scaleAnimator: ObjectAnimator? = null

    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs, 0, R.style.AppTheme_Badge2) {
        if (!isInEditMode) {
            visibility = GONE
        }
    }

    fun animateScale(
        interpolator: Interpolator,
        vararg scale: Float,
        endCallback: (() -> Unit)? = null
    ) {
        val scaleXHolder = PropertyValuesHolder.ofFloat(
            View.SCALE_X, scaleX, *scale
        )

        val scaleYHolder = PropertyValuesHolder.ofFloat(
            View.SCALE_Y, scaleY, *scale
        )

        scaleAnimator?.cancel()

        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this, scaleXHolder, scaleYHolder).apply {
            duration = 300L
            this.interpolator = interpolator

            endCallback?.let { callback -> addListener(CancelableEndListener(callback)) }
            start()
        }
    }

    fun setBadgeCount(count: Int, animate: Boolean) {
        if (count > 0) {
            // A positive count on an already visible badge that is not animating changes nothing.
            if (visibility != View.VISIBLE || scaleAnimator?.isRunning == true) {
                visibility = View.VISIBLE

                if (animate) {
                    // Starting this animation cancels any running one, such as a shrink still in
                    // progress.
                    animateScale(OvershootInterpolator(3f), 1f)
                } else {
                    // Cancelled first so that a running animator cannot overwrite the scale set
                    // next.
                    scaleAnimator?.cancel()
                    scaleX = 1f
                    scaleY = 1f
                }
            }
        } else if (visibility == View.VISIBLE) {
            if (animate) {
                // Hiding waits until the shrink ends, so the badge stays visible while it scales
                // down.
                animateScale(LinearInterpolator(), 0f) {
                    visibility = View.GONE
                }
            } else {
                visibility = View.GONE
            }
        }
    }
}
