/*
 * Inflates the medium reward layout into a centred vertical card and builds its flip animation.
 * startRewardAnimation returns an unstarted set that scales the card and rotates it around Y at
 * the same time, with the rotation applied through RotationUpdateListener; the caller has to start
 * the set.
 */
package app.ui.widgets

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.diya.pochatok.R

class MediumRewardView(context: Context) : LinearLayout(context, null) {

    companion object {
        const val DEFAULT_STYLE: Int = 0
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_medium_reward, this)
        gravity = Gravity.CENTER
        orientation = VERTICAL
        setBackgroundResource(2131230859)
    }

    fun startRewardAnimation(appear: Boolean): AnimatorSet {
        val startScale = if (appear) 0.7f else 1.0f
        val endScale = if (appear) 1.0f else 0.7f
        val scaleAnimation = ValueAnimator.ofFloat(startScale, endScale)
        scaleAnimation.addUpdateListener { scaleX = it.animatedValue as Float; scaleY = it.animatedValue as Float }
        val startYRotation = if (appear) 90.0f else 0.0f
        val endYRotation = if (appear) 0.0f else 90.0f
        val rotationAnimation = ValueAnimator.ofFloat(startYRotation, endYRotation)
        rotationAnimation.addUpdateListener(RotationUpdateListener(this))
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleAnimation, rotationAnimation)
        animatorSet.setDuration(400)
        // Disappearing waits 2000 ms before its 400 ms run; appearing goes from scale 0.7 to 1 and
        // rotation 90 to 0 at once, and disappearing does the reverse.
        if (!appear) animatorSet.startDelay = 2000
        return animatorSet
    }
}
