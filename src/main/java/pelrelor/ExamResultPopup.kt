/*
 * Displays a finished exam's outcome in a popup: the elapsed time, a percentage on a disabled
 * CircularSeekBar, and a colored status line. The buttons are set up first, so they work even when
 * exam is null; in that case the rest of the method is skipped. Both buttons close the popup with
 * an animation and then call their optional callback, and their labels come from the constructor's
 * string resources.
 */
package pelrelor

import android.os.Bundle
import android.view.View
import app.binding.PopupExamResultBinding
import app.progress.ProgressAnimationUtils.bindProgress
import app.ui.util.FragmentUtils.getColor
import app.ui.util.setTint
import com.diya.pochatok.R
import com.synoza.models.branchesTree.DeckExam
import com.synoza.models.branchesTree.DeckExam.ExamState
import ui.popups.PopupFragment
import util.time.formatDuration
import extensions.viewBinding

class ExamResultPopup(
    private val exam: DeckExam? = null,
    private val startButtonTextRes: Int = R.string.exam_result_popup_button_start,
    private val endButtonTextRes: Int = R.string.exam_result_popup_button_end,
    private val onStart: (() -> Unit)? = null,
    private val onEnd: (() -> Unit)? = null,
) : PopupFragment<Unit>(
    R.layout.popup_exam_result,
    dismissOnClick = true,
    keepOnRestore = false
) {
    private val binding: PopupExamResultBinding by viewBinding(ExamResultBindingFunction)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Disabling the seek bar keeps it from reacting to touches, so it only displays the
        // result.
        binding.circle.isEnabled = false

        binding.buttonStart.apply {
            setTint(getColor(R.color.startButton, this@ExamResultPopup))
            setText(startButtonTextRes)
            setOnClickListener {
                animateClose { onStart?.invoke() }
            }
        }

        binding.buttonEnd.apply {
            setText(endButtonTextRes)
            setOnClickListener {
                animateClose { onEnd?.invoke() }
            }
        }

        val exam = exam ?: return

        val start = exam.startTime
        val end = exam.endTime

        // The duration is shown only when both timestamps exist; otherwise textTime keeps its
        // layout text.
        if (start != null && end != null) {
            binding.textTime.text = formatDuration(end - start)
        }

        // percent is correct divided by total, times 100; for example, 7 of 10 gives 70f. Because
        // the division is done in Float, a total of 0 yields NaN or infinity instead of throwing.
        bindProgress(
            percent = exam.correct / exam.total.toFloat() * 100f,
            progressView = binding.circle,
            labelView = binding.textProgress,
            newExam = exam
        )

        // Only the three finished states set textStatus; any other state leaves it as inflated.
        when (exam.state) {
            ExamState.FINISHED_NOT_PASSED -> {
                binding.textStatus.apply {
                    setTextColor(getColor(R.color.exam_finished_not_passed, this@ExamResultPopup))
                    text = getString(R.string.exam_result_popup_status_finished_not_passed)
                }
            }
            ExamState.FINISHED_WAIT_HOMEWORK -> {
                binding.textStatus.apply {
                    setTextColor(getColor(R.color.exam_finished_wait_homework, this@ExamResultPopup))
                    // homeworkAmount both picks the plural form and fills the format argument.
                    text = this@ExamResultPopup.resources.getQuantityString(
                        R.plurals.exam_result_popup_status_finished_wait_homework,
                        exam.homeworkAmount,
                        exam.homeworkAmount
                    )
                }
            }
            ExamState.FINISHED_PASSED -> {
                binding.textStatus.apply {
                    setTextColor(getColor(R.color.exam_finished_passed, this@ExamResultPopup))
                    text = getString(R.string.exam_result_popup_status_finished_passed)
                }
            }
            else -> {
            }
        }
    }
}
