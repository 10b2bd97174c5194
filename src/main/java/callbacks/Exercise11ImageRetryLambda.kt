package callbacks

import com.synoza.ui.learn.tabs.exercises.types.Exercise11Fragment

/**
 * Callback that passes its answer index to the fragment.
 */
class Exercise11ImageRetryLambda(
    private val fragment: Exercise11Fragment,
    private val index: Int
) : () -> Unit {

    /**
     * Re-checks the submit button with this fixed index, as the select callback does.
     */
    override fun invoke() {
        fragment.onAnswerClicked(index)
    }
}
