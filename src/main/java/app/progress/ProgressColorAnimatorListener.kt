/*
 * Update listener that drives a progress view on each frame: it reads the Float animated value as
 * the progress and blends startColor into endColor by the animation fraction.
 */
package app.progress

import android.animation.ValueAnimator
import android.view.View
import com.google.android.material.animation.ArgbEvaluatorCompat
import common.FragmentBindingUtils
import com.google.android.material.progressindicator.LinearProgressIndicator
import me.tankery.lib.circularseekbar.CircularSeekBar

class ProgressColorAnimatorListener(
    val startColor: Int,
    val endColor: Int,
    val progressView: View,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        // At fraction 0 the colour is startColor and at 1 it is endColor; halfway it is the ARGB
        // midpoint of the two.
        val color = ArgbEvaluatorCompat.getInstance().evaluate(animation.animatedFraction, startColor, endColor).toInt()
        // Views that are neither a CircularSeekBar nor a LinearProgressIndicator are left
        // untouched.
        when (progressView) {
            is CircularSeekBar -> {
                (progressView as CircularSeekBar).apply {
                    setCircleProgressColor(color)
                    pointerColor = color
                    setProgress(progress)
                }
            }
            is LinearProgressIndicator -> {
                (progressView as LinearProgressIndicator).setProgress(FragmentBindingUtils.toProgressInt(progress))
            }
        }
    }
}
