/*
 * Popup shown after a training session that fills three counters from a TrainingCounters argument
 * and closes when the OK button pops the navigation back stack. The counters are read lazily, so
 * the argument is first needed in onViewCreated.
 */
package app.training

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import util.time.formatDuration
import app.ui.util.findFragmentView
import com.diya.pochatok.R
import com.synoza.ui.company_custom_elements.CompanyFontTextView
import com.synoza.ui.training.TrainingCounters
import ui.popups.PopupFragment

class TrainingFinishFragment :
    PopupFragment<Unit>(R.layout.popup_training_finish, false, true) {

    /**
     * A missing argument throws IllegalArgumentException on first access instead of giving null.
     */
    val counters: TrainingCounters by lazy {
        arguments?.getParcelable<TrainingCounters>(ARG_COUNTERS)
            ?: throw IllegalArgumentException("no arg $ARG_COUNTERS")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(counters) {
            // With 3 of 10 words trained the text is "3 / 10 " with a trailing space, as the other
            // two labels also have.
            val countWords = "$wordsTrainedCount / $wordsCount "
            val countPhrases = "$phrasesTrainedCount / $phrasesCount "
            val duration = formatDuration(duration) + " "
            (findFragmentView(R.id.textCounterWords, this@TrainingFinishFragment) as CompanyFontTextView).text = countWords
            (findFragmentView(R.id.textCounterPhrases, this@TrainingFinishFragment) as CompanyFontTextView).text = countPhrases
            (findFragmentView(R.id.textCounterDuration, this@TrainingFinishFragment) as CompanyFontTextView).text = duration
        }
        findFragmentView(R.id.buttonOk, this).setOnClickListener { NavHostFragment.findNavController(this).popBackStack() }
    }

    companion object {
        private const val ARG_COUNTERS = "ARG_COUNTERS"
    }
}
