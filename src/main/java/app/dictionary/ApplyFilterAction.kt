/*
 * Applies the filter the user just picked. The other filters are reset to their defaults, the
 * filter headers are refreshed, and the word list is reloaded with the current filters. The
 * selection is then cleared.
 */
package app.dictionary

import androidx.lifecycle.lifecycleScope
import com.synoza.ui.main.tabs.dictionary.DictionaryTabFragment

class ApplyFilterAction(
    private val fragment: DictionaryTabFragment
) : Function0<Unit> {
    override fun invoke() {
        val selected = fragment.selectedItem
        // A pick in az resets branch and deck, and a pick in branch resets az and deck. A deck
        // pick, or no selection at all, resets nothing.
        when {
            selected === fragment.filters.az -> {
                fragment.filters.branch.copyFrom(fragment.defaultFilters.branch)
                fragment.filters.deck.copyFrom(fragment.defaultFilters.deck)
            }

            selected === fragment.filters.branch -> {
                fragment.filters.az.copyFrom(fragment.defaultFilters.az)
                fragment.filters.deck.copyFrom(fragment.defaultFilters.deck)
            }
        }
        fragment.updateFilterHeaders()
        fragment.wordsAdapter.updateWordsAsync(
            null,
            fragment.filters,
            fragment.viewLifecycleOwner.lifecycleScope,
            null
        )
        fragment.selectedItem = null
    }
}
