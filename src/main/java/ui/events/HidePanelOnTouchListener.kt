package ui.events

import android.view.MotionEvent
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.synoza.databinding.FragmentEventsTabBinding as FilterPanelBinding

// Hides the filter panel on any touch without consuming the event.
class HidePanelOnTouchListener(
    private val binding: FilterPanelBinding
) : (View, MotionEvent) -> Boolean {

    /**
     * Returns false, so the touched view still gets and handles the event after the panel hides.
     */
    override fun invoke(view: View, event: MotionEvent): Boolean {
        if (binding.panel.isVisible) binding.panel.isGone = true
        return false
    }
}
