/*
 * Applies each frame of a ValueAnimator to one of five targets, picked by kind, which fixes both
 * the cast of target and the property that is written. A kind that does not match the target's
 * real type fails with ClassCastException on the first frame. Kinds 0 and 3 expect Float animated
 * values, kinds 1 and 2 expect Int colors, and the else branch expects a Float.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import app.ui.widgets.MediumRewardView
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton
import com.synoza.ui.learn.tabs.exercises.types.Exercise11Fragment
import com.synoza.ui.learn.views.LearnTabsView

class AnimatorUpdateHandler(
    private val kind: Int,
    private val target: Any
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            // PasswordReset — alpha
            0 -> {
                val vm = target as PasswordResetViewModel
                vm.view.alpha = animator.animatedValue as Float
            }
            // Exercise11 answer button — stroke color
            1 -> {
                val item = target as Exercise11Fragment.AnswerItem.TextAnswerItem
                (item.binding.button as CompanyColorMaterialButton).strokeColor =
                    ColorStateList.valueOf(animator.animatedValue as Int)
            }
            // GradientDrawable — color
            2 -> {
                val drawable = target as GradientDrawable
                drawable.setColor(animator.animatedValue as Int)
            }
            // LearnTabsView — indicator X
            3 -> {
                val tabsView = target as LearnTabsView
                // Only the horizontal position moves: offsetTo keeps the rect's size and its
                // current top, and invalidate schedules a redraw with the new indicator place.
                tabsView.indicatorRect.offsetTo(animator.animatedValue as Float, tabsView.indicatorRect.top)
                tabsView.invalidate()
            }
            // MediumRewardView — scaleX/Y
            else -> {
                // Every kind outside 0 to 3, negative values included, ends here.
                val view = target as MediumRewardView
                val scale = animator.animatedValue as Float
                view.scaleX = scale
                view.scaleY = scale
            }
        }
    }
}
