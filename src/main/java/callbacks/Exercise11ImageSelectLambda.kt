package callbacks

import com.synoza.ui.learn.tabs.exercises.types.Exercise11Fragment

/**
 * Callback that passes its answer index to the fragment.
 */
class Exercise11ImageSelectLambda(
    private val fragment: Exercise11Fragment,
    private val index: Int
) : () -> Unit {

    /**
     * The index is fixed at construction, so each option reports its own position.
     */
    override fun invoke() {
        fragment.onAnswerClicked(index)
    }
}
