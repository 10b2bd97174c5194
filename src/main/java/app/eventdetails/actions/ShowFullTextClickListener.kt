/*
 * Expands the event description in place: removes its line limit and ellipsis and hides the More
 * button.
 */
package app.eventdetails.actions

import android.view.View
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.synoza.databinding.ScreenEventDetailsBinding as PlayerBinding

class ShowFullTextClickListener(binding: PlayerBinding) : View.OnClickListener {

    private val binding: PlayerBinding = binding

    override fun onClick(v: View?) {

        // Called before the changes, so the 200 ms ChangeBounds animation runs from the current
        // bounds to the expanded ones.
        TransitionManager.beginDelayedTransition(

            binding.layoutScrollContent,

            ChangeBounds().also { it.setDuration(200) }
        )

        with(binding.textDescription) {

            ellipsize = null
            maxLines = Int.MAX_VALUE
        }

        with(binding.buttonMore) {
            visibility = View.GONE
        }
    }
}
