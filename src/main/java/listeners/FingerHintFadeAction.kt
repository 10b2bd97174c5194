package listeners

import app.ui.util.FragmentUtils.isCreatedState
import app.ui.util.fadeOut
import com.synoza.databinding.ScreenTrainingBinding
import com.synoza.ui.training.TrainingScreen
import com.synoza.ui.training.TrainingScreenViewModel
import hints.Hints

/**
 * Once the hint's finger has faded in over the word, it swipes up to OK and fades out; the hint is
 * then marked shown, and the training goes on: the stopwatch starts and the word scrolls.
 */
class FingerHintFadeAction(
    private val binding: ScreenTrainingBinding,
    private val screen: TrainingScreen,
) : () -> Unit {

    override fun invoke() {
        val finger = binding.imageHandFinger
        val fingerCenter = finger.top + finger.height / 2f
        val okCenter = binding.textOk.top + binding.textOk.height / 2f
        finger.animate()
            .setStartDelay(SWIPE_DELAY)
            .setDuration(SWIPE_DURATION)
            .translationY(okCenter - fingerCenter)
            .withEndAction {
                finger.animate().startDelay = 0
                finger.fadeOut {
                    finger.translationY = 0f
                    Hints.Hint.TRAINING_SWIPE_HINT.markShown()
                    screen.hintShown = false
                    if (screen.isCreatedState() && screen.data?.status == TrainingScreenViewModel.Status.RUNNING) {
                        screen.viewModel.resume()
                        screen.startWordScroll()
                    }
                }
            }
    }

    private companion object {
        const val SWIPE_DELAY = 300L
        const val SWIPE_DURATION = 1000L
    }
}
