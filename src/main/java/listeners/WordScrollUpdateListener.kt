package listeners

import android.animation.ValueAnimator
import com.synoza.databinding.ScreenTrainingBinding
import com.synoza.ui.training.TrainingScreen

/**
 * Moves the training word to each value of an animator of its translation (the scroll toward KO,
 * or the fall into a zone after a release), with the OK / KO feedback following it.
 */
class WordScrollUpdateListener(
    private val binding: ScreenTrainingBinding,
    private val screen: TrainingScreen,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        binding.textWord.translationY = animation.animatedValue as Float
        screen.updateFeedbackVisuals()
    }
}
