/*
 * On click, casts its option item to AnswerHolder, which it must be or the cast throws, and calls
 * selectOption with false.
 */
package callbacks

import android.view.View
import com.synoza.ui.learn.tabs.exercises.types.Exercise9Fragment

class Exercise9OptionListener(
    private val corrHolder: Exercise9Fragment.OptionItem,
    private val fragment: Exercise9Fragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.selectOption(
            corrHolder as Exercise9Fragment.OptionItem.AnswerHolder,
            false
        )
    }
}
