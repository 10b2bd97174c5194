package com.synoza.ui.main.tabs.dictionary

import app.dictionary.ApplyFilterAction
import app.dictionary.FilterItem

// Click handler for a filter entry: stores the chosen filter and re-applies it.
class OnFilterItemClick(private val fragment: DictionaryTabFragment) : (FilterItem) -> Unit {
    override fun invoke(item: FilterItem) {
        // If filtersItem is null, nothing is stored, but the filter action still runs.
        fragment.selectedItem?.name = item.name
        fragment.selectedItem?.value = item.value
        fragment.clearSelection(ApplyFilterAction(fragment))
    }
}
