/*
 * Click listener that calls selectOption on its answer holder with the flag true, whereas
 * Exercise9OptionListener passes false.
 */
package callbacks

import android.view.View
import com.synoza.ui.learn.tabs.exercises.types.Exercise9Fragment

class Exercise9ActionListener(
    private val fragment: Exercise9Fragment,
    private val corrHolder: Exercise9Fragment.OptionItem.AnswerHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.selectOption(corrHolder, true)
    }
}
