/*
 * Shows the events filter screen and writes the user's choices into the view model held by the
 * parent fragment. Two popup menus, rebuilt on each row tap, toggle single names in the chosen
 * sets. Flow collectors and onResume copy those sets into the row texts as comma-joined lists. A
 * checkbox sets the registered-only flag, and two LiveData observers redraw a count label.
 */
package ui.events

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.PopupMenu
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.diya.pochatok.R
import com.synoza.ui.main.tabs.events.EventsFragmentViewModel
import app.binding.ScreenEventsFilterBinding
import app.helpers.AppPreferences
import app.util2.StyledTypefaceSpan
import androidx.core.content.res.ResourcesCompat
import common.FragmentBindingUtils
import extensions.viewBinding
import ui.base.BaseFragment

class EventsFilterFragment : BaseFragment(R.layout.screen_events_filter) {

    /** The events tab's view model, which this filter's parent holds, so a recreated filter finds it too. */
    private val viewModel: EventsFragmentViewModel by viewModels({ requireParentFragment() })

    companion object {
        // Used when selectedPosition has no value, which also makes the label drop its slash part.
        private const val DEFAULT_COUNT = 0

        // Shows "<label>: <joined> / <count>"; the part after the slash is bold, or dropped when the count is 0.
        private fun updateCountLabel(fragment: EventsFilterFragment) {
            // With tabIndex 3 and selectedPosition 5 the text is "<label>: 3 / 5" with " 5" bold.
            // With selectedPosition null it becomes "<label>: 3 ", since the cut keeps the space
            // before the slash.
            val tabIndex = fragment.viewModel.tabIndex.value
            val selectedPosition = fragment.viewModel.selectedPosition.value
            val count = selectedPosition ?: DEFAULT_COUNT
            var s = SpannableString("${fragment.requireContext().getText(R.string.event_only_joined)}: $tabIndex / $count")
            if (count > 0) {
                s.setSpan(
                    StyleSpan(Typeface.BOLD),
                    s.indexOf('/') + 1,
                    s.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                s = SpannableString(s.subSequence(0, s.indexOf('/')).toString())
            }
            fragment.binding.textViewJoined.text = s
        }
    }

    /**
     * Resolved on first access, which is a menu row tap, because it needs an attached context. The
     * font resource is picked from AppPreferences.companyFont.
     */
    private val typeface by lazy {
        ResourcesCompat.getFont(
            requireContext(),
            FragmentBindingUtils.getFontResource(
                AppPreferences.companyFont
            )
        )
    }

    private val binding: ScreenEventsFilterBinding by viewBinding(ScreenEventsFilterBinding::bind)
    /**
     * Set in onViewCreated and anchored to their rows, so they are null before that.
     */
    private var topicsMenu: PopupMenu? = null
    private var narratorsMenu: PopupMenu? = null

    /**
     * Re-applies the current sets and flag on every resume. Setting isChecked fires the checkbox
     * listener only if the state changes, and then it emits the same flag back.
     */
    override fun onResume() {
        super.onResume()
        binding.topics.text = viewModel.events.value.joinToString(", ")
        binding.narrators.text = viewModel.tags.value.joinToString(", ")
        binding.checkBoxJoined.isChecked = viewModel.registeredOnly.value
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        topicsMenu = PopupMenu(context, binding.topics)
        narratorsMenu = PopupMenu(context, binding.narrators)

        // launchWhenStarted pauses these collectors while the fragment is below STARTED, so text
        // updates only land while it is visible.
        lifecycleScope.launchWhenStarted {
            viewModel.events.collect { items ->
                val joined = items.joinToString(", ")
                binding.topics.text = if (joined.isEmpty()) "" else joined
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.tags.collect { items ->
                val joined = items.joinToString(", ")
                binding.narrators.text = if (joined.isEmpty()) "" else joined
            }
        }
        // Toggles the tapped title in the chosen set: with {A, B}, tapping B sends {A} and tapping
        // C sends {A, B, C}. toString drops the font span so titles match plain names.
        topicsMenu?.setOnMenuItemClickListener { item ->
            val name = item.title.toString()
            val selected = viewModel.events.value
            viewModel.setEventsTagSelected(if (name in selected) selected - name else selected + name)
            true
        }
        narratorsMenu?.setOnMenuItemClickListener { item ->
            val name = item.title.toString()
            val selected = viewModel.tags.value
            viewModel.setEventsNarratorsSelected(if (name in selected) selected - name else selected + name)
            true
        }
        // Rebuilds the menu on each tap so it lists the latest names from selectedTags, each
        // checked when it is in events. A null selectedTags leaves the menu empty.
        binding.categoryTopicsRow.setOnClickListener {
            topicsMenu?.menu?.clear()
            viewModel.selectedTags.value?.forEach { item ->
                val isShecked = viewModel.events.value.contains(item.name)
                topicsMenu?.menu
                    ?.add(
                        SpannableString(item.name).apply {
                            setSpan(typeface?.let { typeface -> StyledTypefaceSpan(typeface) },
                                0,
                                length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    )?.apply {
                        isCheckable = true
                        isChecked = isShecked
                    }
            }
            topicsMenu?.show()
        }
        // Same rebuild as the topics row, listing selectedLeaders and checking against tags.
        binding.categoryNarratorRow.setOnClickListener {
            narratorsMenu?.menu?.clear()
            viewModel.selectedLeaders.value?.forEach { item ->
                val isShecked = viewModel.tags.value.contains(item.name)
                narratorsMenu?.menu
                    ?.add(
                        SpannableString(item.name).apply {
                            setSpan(typeface?.let { typeface -> StyledTypefaceSpan(typeface) },
                                0,
                                length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    )?.apply {
                        isCheckable = true
                        isChecked = isShecked
                    }
            }

            narratorsMenu?.show()
        }
        binding.checkBoxJoined.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setOnlyRegistered(isChecked)
        }
        // LiveData delivers a set value on subscription, so the label is drawn at once and again
        // whenever either value changes.
        viewModel.tabIndex.observe(viewLifecycleOwner) { updateCountLabel(this@EventsFilterFragment) }
        viewModel.selectedPosition.observe(viewLifecycleOwner) { updateCountLabel(this@EventsFilterFragment) }
    }
}
