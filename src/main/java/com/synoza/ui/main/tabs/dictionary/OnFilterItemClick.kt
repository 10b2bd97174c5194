package com.synoza.ui.main.tabs.dictionary

import app.dictionary.ApplyFilterAction
import app.dictionary.FilterItem

// Click handler for a filter entry: stores the chosen filter and re-applies it.
class OnFilterItemClick(private val fragment: DictionaryTabFragment) : (FilterItem) -> Unit {
    override fun invoke(item: FilterItem) {
        // If filtersItem is null, nothing is stored, but the filter action still runs.
        fragment.filtersItem?.name = item.name
        fragment.filtersItem?.value = item.value
        fragment.runAction(ApplyFilterAction(fragment))
    }
}
