/*
 * Formats the remaining milliseconds as readable text and puts it into the exam timer view, and
 * does nothing when the timer binding is null.
 */
package app.exercise

import app.util.formatHumanReadable
import com.synoza.ui.company_custom_elements.CompanyFontTextView
import com.synoza.ui.learn.tabs.exercises.TabExercisesFragment

class TimerTextUpdater(private val tab: TabExercisesFragment) : Function1<Long, Unit> {
    override fun invoke(timeLeft: Long) {
        (tab.examTimerBinding?.wv as CompanyFontTextView?)?.text = timeLeft.formatHumanReadable()
    }
}
