/*
 * Fragment base that fades a frame in while a circular reveal grows from its centre, and calls
 * back when the reveal ends.
 */
package ui.deck

import android.view.ViewAnimationUtils
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import app.ui.util.fadeIn
import kotlin.math.hypot

abstract class CircularRevealFragment<T : Any>(
        @LayoutRes resId: Int
) : LearnFragment<T>(resId) {

    protected val revealDurationMs: Long = 300

    fun startReveal(target: FrameLayout, onEnd: () -> Unit) {
        target.fadeIn(revealDurationMs)

        val cx = target.width / 2
        val cy = target.height / 2
        // Centre-to-corner distance, so the final circle covers the whole view; a 200x100 view
        // gives hypot(100, 50) ≈ 111.8, and the reveal starts at a tenth of that, ≈ 11.2.
        val finalRadius = hypot(cx.toDouble(), cy.toDouble()).toFloat()

        ViewAnimationUtils
                .createCircularReveal(target, cx, cy, finalRadius / 10, finalRadius)
                .apply {
                    interpolator = AccelerateInterpolator()
                    duration = revealDurationMs
                    addListener(RevealEndListener(onEnd))
                    start()
                }
    }
}
