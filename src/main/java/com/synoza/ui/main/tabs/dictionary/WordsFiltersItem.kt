/*
 * Serializable filter entry whose view index, name and value can be changed.
 */
package com.synoza.ui.main.tabs.dictionary

import kotlinx.serialization.Serializable

@Serializable
data class WordsFiltersItem(
    var viewIndex: Int,
    var name: String,
    var value: String,
) {
    /**
     * Overwrites all three fields in place, so existing references see the new values.
     */
    fun copyFrom(item: WordsFiltersItem) {
        viewIndex = item.viewIndex
        name = item.name
        value = item.value
    }
}
