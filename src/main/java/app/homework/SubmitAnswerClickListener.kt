package app.homework

import android.view.View
import app.ui.util.FragmentUtils
import com.synoza.ui.homework.HomeworkEditFragment

class SubmitAnswerClickListener(val fragment: HomeworkEditFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val readyAnswerInfo = fragment.data
        // 0 is a text answer, 1 an audio recording
        when (readyAnswerInfo.kind.ordinal) {
            0 -> {
                // The keyboard is hidden before submitting. The answer is trimmed, but the comment
                // is sent as typed.
                FragmentUtils.hideKeyboard(fragment)
                val answerFragment = fragment.R as HomeworkEditFragment.SendAnswer
                val answerText = fragment.binding.answerText.text.toString().trim()
                answerFragment.submit(answerText, null, fragment.attachments, fragment.binding.commentText.text.toString())
            }
            // Audio answers send no text. The attachment pairs recordedFile with
            // homework?.userData?.audio, either of which may be null.
            1 -> {
                // Any playback is stopped before the recording is submitted.
                if (fragment.state == HomeworkEditFragment.State.PLAYING) {
                    fragment.audioPlayer?.release()
                    fragment.setState(HomeworkEditFragment.State.STOPPED)
                }
                (fragment.R as HomeworkEditFragment.SendAnswer).submit(
                    text = null,
                    audio = HomeworkEditFragment.EditableAttachment(fragment.recordedFile, readyAnswerInfo.homework?.userData?.audio),
                    attachments = fragment.attachments,
                    comment = fragment.binding.commentText.text.toString()
                )
            }
        }
    }
}
