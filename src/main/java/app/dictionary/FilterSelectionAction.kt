/*
 * Opens the option list for one filter header. It builds that filter's choices, records the filter
 * as the selected item, shows the choices in the filter list and toggles how the header looks.
 * Nothing happens if the fragment has no data or the item is not az, branch or deck.
 */
package app.dictionary

import app.ui.util.fadeIn
import app.ui.util.FragmentUtils.getColor
import com.synoza.ui.main.tabs.dictionary.DictionaryTabFragment
import com.synoza.ui.main.tabs.dictionary.WordsFiltersItem
import com.synoza.ui.company_custom_elements.CompanyFontTextView
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.diya.pochatok.R

class FilterSelectionAction(
    private val fragment: DictionaryTabFragment,
    private val item: WordsFiltersItem
) : Function0<Unit> {
    override fun invoke() {
        val data = fragment.data ?: return
        val query = fragment.languageCode()

        val result: List<FilterItem> = when {
            item === fragment.filters.az -> fragment.buildFilterItems(query)
            // Branch choices are the top-level entries of data.words, each keyed by its id as a
            // string.
            item === fragment.filters.branch -> data.words.map {
                FilterItem(it.name, it.id.toString(), fragment.smallTextSize)
            }.toCollection(ArrayList())
            item === fragment.filters.deck -> {
                // Deck choices belong to the chosen branch. An empty or non-numeric branch value
                // becomes -1, and if no entry has that id the method returns before touching the
                // UI.
                val branchId = fragment.filters.branch.value.toIntOrNull() ?: -1
                data.words.firstOrNull { it.id == branchId }?.decks?.map {
                    FilterItem(it.name, it.id.toString(), fragment.smallTextSize)
                }?.toCollection(ArrayList()) ?: return
            }
            else -> return
        }

        // Set here because ApplyFilterAction compares selectedItem against the filters to decide
        // which ones to reset.
        fragment.selectedItem = item
        fragment.filterAdapter.submitItems(result, fragment.viewLifecycleOwner.lifecycleScope, null)
        fragment.binding.recyclerFilter.fadeIn()

        // An unselected header turns white and is marked selected. A selected one turns grey, gets
        // the inactive background and is unmarked. The arrow rotates to 270 degrees in both cases.
        if (!fragment.filterViews[item.viewIndex].isSelected) {
            fragment.filterViews[item.viewIndex].findViewById<ImageView>(R.id.imageArrow).setColorFilter(
                getColor(R.color.exo_white, fragment)
            )
            fragment.filterViews[item.viewIndex].findViewById<View>(R.id.imageArrow).animate().setDuration(300L).rotation(270f)
            fragment.filterViews[item.viewIndex].isSelected = true
            fragment.filterViews[item.viewIndex].findViewById<CompanyFontTextView>(R.id.text)
                .setTextColor(getColor(R.color.exo_white, fragment))
        } else {
            fragment.filterViews[item.viewIndex].findViewById<ImageView>(R.id.imageArrow).setColorFilter(
                getColor(R.color.md_grey_700, fragment)
            )
            fragment.filterViews[item.viewIndex].findViewById<View>(R.id.imageArrow).animate().setDuration(300L).rotation(270f)
            fragment.filterViews[item.viewIndex].isSelected = false
            fragment.filterViews[item.viewIndex].setBackgroundColor(getColor(R.color.colorInactive, fragment))
            fragment.filterViews[item.viewIndex].findViewById<CompanyFontTextView>(R.id.text)
                .setTextColor(getColor(R.color.md_grey_700, fragment))
        }
    }
}
