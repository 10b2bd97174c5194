/*
 * Toggles the question web view between the full question HTML and the part before its first "///"
 * marker, and swaps the button label between the show-more and hide strings. The current label
 * text decides which way it toggles, so the label must hold exactly the show-more string for the
 * question to expand.
 */
package app.exercise

import android.view.View
import com.diya.pochatok.R
import com.synoza.ui.learn.tabs.exercises.ExerciseQuestionFragment

class ShowMoreClickListener(private val fragment: ExerciseQuestionFragment): View.OnClickListener {
    override fun onClick(view: View) {
        val showMore = fragment.requireContext().getString(R.string.common_show_more)
        val text: String
        if (fragment.binding.showHideText.text == showMore) {
            val hide = fragment.requireContext().getString(R.string.common_hide)
            // Expanding removes every marker and keeps all text, so "a///b" shows as "ab".
            text = fragment.questionHtml.orEmpty().replace("///".toRegex(), "")
            fragment.binding.showHideText.text = hide
        } else {
            // Collapsing shows the part before "///" again, as the first display does.
            text = fragment.questionHtml.orEmpty().substringBefore("///")
            // The hide label is set at once, but the show-more label is set only when this posted
            // task runs on the web view's queue.
            fragment.binding.questionWebView.post {
                fragment.binding.showHideText.setText(R.string.common_show_more)
            }
        }
        val sbody = ExerciseQuestionFragment.linkify(text)
        fragment.binding.questionWebView.loadDataWithBaseURL(null, sbody, "text/html", "UTF-8", null)
    }
}
