/*
 * Copies each edit of a text answer into its option item. If the option was marked WRONG, it has
 * the fragment set it back to NORMAL with the flag true.
 */
package callbacks

import android.text.Editable
import android.text.TextWatcher
import com.synoza.ui.learn.tabs.exercises.types.Exercise9Fragment

class Exercise9AnswerWatcher(
    private val corrHolder: Exercise9Fragment.OptionItem,
    private val fragment: Exercise9Fragment
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // The holder must be a TextOptionItem, or this cast throws on the first edit.
        val dataItem = (corrHolder as Exercise9Fragment.OptionItem.TextOptionItem)
        dataItem.text = s.toString()
        if (dataItem.state == Exercise9Fragment.OptionItem.ChoiceOptionItem.ChoiceState.WRONG) {
            fragment.setOptionState(
                dataItem,
                Exercise9Fragment.OptionItem.ChoiceOptionItem.ChoiceState.NORMAL,
                true
            )
        }
    }
}
