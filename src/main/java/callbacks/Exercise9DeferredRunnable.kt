/*
 * When run, animates an answer option toward one of two holders. With merge set, it goes toward
 * the correct holder's option, passing WordHideRunnable; otherwise it goes toward the user's
 * holder's option, passing ExerciseVisibilityUpdater.
 */
package callbacks

import android.widget.LinearLayout
import app.binding.AnswerOption
import com.synoza.ui.learn.tabs.exercises.types.ExerciseVisibilityUpdater
import com.synoza.ui.learn.tabs.exercises.types.Exercise9Fragment
import com.synoza.ui.learn.tabs.exercises.types.WordHideRunnable

class Exercise9DeferredRunnable(
    layout: LinearLayout,
    private val merge: Boolean,
    private val fragment: Exercise9Fragment,
    private val ans: AnswerOption,
    private val corrHolder: Exercise9Fragment.OptionItem.AnswerHolder,
    private val userHolder: Exercise9Fragment.OptionItem.AnswerHolder
) : Runnable {

    override fun run() {
        // The chosen holder's option must be non-null when this runs, or the !! throws
        // NullPointerException.
        if (merge) {
            fragment.animateOption(
                ans,
                corrHolder.option!!,
                WordHideRunnable(corrHolder, ans)
            )
        } else {
            fragment.animateOption(
                ans,
                userHolder.option!!,
                ExerciseVisibilityUpdater(corrHolder, userHolder, ans)
            )
        }
    }
}
