/*
 * Shows exam details in a popup whose views come from ExamInfoBindingFunction through the
 * viewBinding delegate. Both buttons close the popup with an animation, and only buttonEnd then
 * runs onConfirm. The three texts are filled only when title, exerciseCount and timeLimit are all
 * non-null; if any of them is null, the listeners are still set and the texts keep their layout
 * values.
 */
package pelrelor

import android.os.Bundle
import android.view.View
import app.binding.PopupExamInfoBinding
import com.diya.pochatok.R
import ui.popups.PopupFragment
import extensions.viewBinding

class ExamInfoPopup(
    private val title: String? = null,
    private val exerciseCount: Int? = null,
    private val timeLimit: Int? = null,
    private val onConfirm: (() -> Unit)? = null
) :
    PopupFragment<Unit>(R.layout.popup_exam_info, dismissOnClick = true, keepOnRestore = false) {

    private val binding: PopupExamInfoBinding by viewBinding(ExamInfoBindingFunction)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonStart.setOnClickListener {
            animateClose(null)
        }

        binding.buttonEnd.setOnClickListener {
            animateClose { onConfirm?.invoke() }
        }

        val title = this.title ?: return
        val exerciseCount = this.exerciseCount ?: return
        val timeLimit = this.timeLimit ?: return

        binding.textDeckName.text = title
        binding.textInfoExercises.text = getString(R.string.exam_info_popup_exercises, exerciseCount)
        binding.textInfoTimeLimit.text = getString(R.string.exam_info_popup_time_limit, timeLimit)
    }
}
