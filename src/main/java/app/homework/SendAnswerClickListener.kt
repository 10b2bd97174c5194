package app.homework

import android.view.View
import com.synoza.ui.homework.HomeworkEditFragment

class SendAnswerClickListener(val fragment: HomeworkEditFragment) : View.OnClickListener {
    /**
     * Requires fragment.R to be a SendAnswer, or the cast throws.
     */
    override fun onClick(v: View) {
        (fragment.R as HomeworkEditFragment.SendAnswer).send()
    }
}
