package app.homework

import android.view.View
import com.synoza.ui.homework.HomeworkEditFragment

class SendAnswerClickListener(val fragment: HomeworkEditFragment) : View.OnClickListener {
    /**
     * Requires the parent to be an AnswerSubmitListener, or the cast throws.
     */
    override fun onClick(v: View) {
        (fragment.parentFragment as HomeworkEditFragment.AnswerSubmitListener).resetExercise()
    }
}
