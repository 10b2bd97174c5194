/*
 * Applies each frame of a ValueAnimator to one target, chosen by kind. Kind 0 fades a
 * FadeController's view, kind 1 fills a GradientDrawable with the animated color, and any other
 * kind tints a MaterialButton's background. The target is cast on every frame, so kind and target
 * type must match.
 */
package app.ui.animation2

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import com.google.android.material.button.MaterialButton

class AnimatorUpdateHandler(val kind: Int, val target: Any) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (this.kind) {
            0 -> {
                val controller = target as FadeController
                val alpha = animation.getAnimatedValue() as Float
                // Scales the Float to the integer alpha range, so 0.5 becomes 127 because toInt
                // truncates 127.5.
                val alpha2 = (255.0f * alpha).toInt()
                val access = controller.view
                access.setAlpha(alpha2)
                controller.alpha = alpha
            }
            1 -> {
                val drawable = target as GradientDrawable
                drawable.setColor(animation.getAnimatedValue() as Int)
            }
            else -> {
                val button = target as MaterialButton
                val animatedValue = animation.getAnimatedValue() as Int
                button.setBackgroundTintList(ColorStateList.valueOf(animatedValue))
            }
        }
    }
}
