/*
 * Submits the edit fragment's answer to its parent, which must implement AnswerSubmitListener. The
 * payload depends on the ordinal of the answer kind. A text answer sends the trimmed message. An
 * audio answer first stops playback and then sends the recorded file along with the existing audio
 * from user data. Both paths also send the photos and the pass code.
 */
package app.homework

import android.view.View
import app.ui.util.FragmentUtils
import com.synoza.ui.homework.HomeworkEditFragment

class SubmitAnswerClickListener(val fragment: HomeworkEditFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val readyAnswerInfo = fragment.data
        // 0 is a text answer, 1 an audio recording
        when (readyAnswerInfo.kind.ordinal) {
            // Any ordinal other than 0 or 1 matches no branch, so nothing is submitted.
            0 -> {
                // The keyboard is hidden before submitting. The answer is trimmed, but the code
                // is sent as typed.
                FragmentUtils.hideKeyboard(fragment)
                // If the parent does not implement AnswerSubmitListener, this cast throws
                // ClassCastException.
                val answerFragment = fragment.parentFragment as HomeworkEditFragment.AnswerSubmitListener
                val answerText = fragment.binding.editMessage.text.toString().trim()
                answerFragment.submitAnswer(answerText, null, fragment.photos, fragment.binding.qrCodeInput.text.toString())
            }
            1 -> {
                if (fragment.state == HomeworkEditFragment.State.PLAYING) {
                    fragment.audioPlayer?.release()
                    fragment.state = HomeworkEditFragment.State.STOPPED
                }
                (fragment.parentFragment as HomeworkEditFragment.AnswerSubmitListener).submitAnswer(
                    text = null,
                    attachment = HomeworkEditFragment.EditableAttachment(fragment.recordedFile, readyAnswerInfo.homework?.userData?.audio),
                    photos = fragment.photos,
                    passCode = fragment.binding.qrCodeInput.text.toString()
                )
            }
        }
    }
}
