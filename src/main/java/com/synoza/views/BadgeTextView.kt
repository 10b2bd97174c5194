/*
 * A badge-styled text view, hidden at runtime but shown in the layout editor, that animates its
 * scale from the current values through the given keyframes. Starting a new animation cancels the
 * previous one first. The end callback is wrapped in EndCallbackListener, so it runs only if the
 * animation finishes without being cancelled.
 */
package com.synoza.views

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import com.diya.pochatok.R

class BadgeTextView : AppCompatTextView {
    var scaleAnimator: ObjectAnimator? = null

    var count = 0

    constructor(context: Context, attrs: AttributeSet?) :
            super(ContextThemeWrapper(context, R.style.AppTheme_TextBadge2), attrs, 0) {
        if (!isInEditMode) {
            this.visibility = View.GONE
        }
    }

    fun animateScale(
        interpolator: Interpolator,
        duration: Long,
        scale: FloatArray,
        endCallback: (() -> Unit)?
    ) {
        val scaleXHolder = PropertyValuesHolder.ofFloat(
            View.SCALE_X, scaleX, *scale
        )

        val scaleYHolder = PropertyValuesHolder.ofFloat(
            View.SCALE_Y, scaleY, *scale
        )

        // Cancelling before the replacement lets the old animator's listener see the cancel and
        // skip its callback.
        scaleAnimator?.cancel()

        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this, scaleXHolder, scaleYHolder).apply {
            this.duration = duration
            this.interpolator = interpolator

            endCallback?.let { callback -> addListener(EndCallbackListener(callback)) }
            start()
        }
    }
}
