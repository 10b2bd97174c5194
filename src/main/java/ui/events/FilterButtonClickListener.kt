package ui.events

import android.view.View
import androidx.core.view.isVisible
import com.synoza.databinding.FragmentEventsTabBinding

/**
 * The filter button of the events tab: opens the filter panel when it is closed and closes it when
 * it is open.
 */
class FilterButtonClickListener(
    private val binding: FragmentEventsTabBinding
) : View.OnClickListener {

    override fun onClick(v: View?) {
        binding.panel.isVisible = !binding.panel.isVisible
    }
}
