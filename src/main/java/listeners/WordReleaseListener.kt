package listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.synoza.ui.training.TrainingScreen

/**
 * When a released word has fallen into a zone, it is released there again, which answers it. A
 * fall cancelled by a new touch answers nothing (ValueAnimator ends a cancelled animation too).
 */
class WordReleaseListener(private val screen: TrainingScreen) : AnimatorListenerAdapter() {

    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled) screen.onWordReleased()
    }
}
