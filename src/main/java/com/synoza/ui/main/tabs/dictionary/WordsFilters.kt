package com.synoza.ui.main.tabs.dictionary

import app.dictionary.ShowItems
import kotlinx.serialization.Serializable

/**
 * az, branch and deck are fixed; search, showItems and filterBySource can change in place.
 */
@Serializable
data class WordsFilters(
    val az: WordsFiltersItem,
    val branch: WordsFiltersItem,
    val deck: WordsFiltersItem,
    var search: String,
    var showItems: ShowItems,
    var filterBySource: Boolean,
) {
    // Starts with an empty search showing all items, unfiltered by source
    constructor(
        az: WordsFiltersItem,
        branch: WordsFiltersItem,
        deck: WordsFiltersItem,
    ) : this(az, branch, deck, "", ShowItems.ALL, false)
}
