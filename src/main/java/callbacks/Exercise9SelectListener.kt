/*
 * On click, has the fragment reveal the answer using the correct holder and the user's holder,
 * with fromText set to false.
 */
package callbacks

import android.view.View
import com.synoza.ui.learn.tabs.exercises.types.Exercise9Fragment

class Exercise9SelectListener(
    private val fragment: Exercise9Fragment,
    private val corrHolder: Exercise9Fragment.OptionItem.AnswerHolder,
    private val userHolder: Exercise9Fragment.OptionItem.AnswerHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.revealAnswer(corrHolder, userHolder, fromText = false)
    }
}
