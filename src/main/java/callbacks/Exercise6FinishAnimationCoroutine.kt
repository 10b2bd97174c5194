/*
 * Starts a 500 ms animation that fades the fragment's image view to transparent while enlarging it
 * to 120 percent.
 */
package callbacks

import com.synoza.ui.learn.tabs.exercises.types.Exercise6Fragment

class Exercise6FinishAnimationCoroutine(
    private val fragment: Exercise6Fragment
) {

    operator fun invoke() {
        fragment.binding.imageView.animate()
            .setDuration(500L)
            .alpha(0f)
            .scaleX(1.2f)
            .scaleY(1.2f)
            .start()
    }
}
