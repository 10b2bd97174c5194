/*
 * Routes ValueAnimator frames to one of several targets, with the integer tag choosing both how
 * target is cast and which property the animated value drives. Tags 0 to 2 read a Float from the
 * animator, while tag 3 and every other value read an Int, so the animator built for a tag must
 * produce that type. A target of the wrong class for its tag throws ClassCastException on the
 * first frame.
 */
package app.animation

import android.animation.ValueAnimator
import app.ui.animation.FadeAnimationDelegate
import app.ui.animation.ScaleAnimationDelegate
import app.ui.util.setTint
import com.synoza.ui.homework.HomeworkEditFragment
import com.synoza.ui.learn.tabs.exercises.types.Exercise11Fragment

class TaggedAnimatorListener(
    val tag: Int,
    val target: Any
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (tag) {
            0 -> (target as com.google.android.exoplayer2.ui.b_2).apply {
                d0 = animation.animatedValue as Float
                invalidate(w)
            }
            // The same value goes to both scaleX and scaleY, so mediaView scales evenly.
            1 -> (target as ScaleAnimationDelegate).apply {
                animation.animatedValue.also { value ->
                    val floatValue = value as Float
                    with(mediaView) { scaleX = floatValue }
                    with(mediaView) { scaleY = floatValue }
                }
            }
            2 -> (target as FadeAnimationDelegate).apply {
                animation.animatedValue.also { value ->
                    val alpha = value as Float
                    mediaView.alpha = alpha
                }
            }
            3 -> (target as HomeworkEditFragment).also { fragment ->
                (animation.animatedValue as Int).also { color ->
                    fragment.binding().backgroundRecordButton.setTint(color)
                }
            }
            else -> (target as Exercise11Fragment.AnswerItem.ImageAnswerItem).also { item ->
                (animation.animatedValue as Int).also { value ->
                    item.binding.answerImageView.background.alpha = (value)
                }
            }
        }
    }
}
