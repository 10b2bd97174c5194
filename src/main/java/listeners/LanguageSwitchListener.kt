package listeners

import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import com.synoza.ui.main.tabs.dictionary.DictionaryTabFragment

/**
 * The dictionary's language switch: checked shows the words in the subject's source language,
 * unchecked in its translation language. A letter chosen in the other language's alphabet is
 * dropped and an open filter list closes, since both belong to the language shown before.
 */
class LanguageSwitchListener(
    private val fragment: DictionaryTabFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val filters = fragment.filters
        if (filters.filterBySource == isChecked) return
        filters.filterBySource = isChecked
        filters.az.copyFrom(fragment.defaultFilters.az)
        fragment.clearSelection(null)
        fragment.selectedItem = null
        fragment.updateFilterHeaders()
        fragment.updateFontStyles()
        fragment.wordsAdapter.updateWordsAsync(null, filters, fragment.viewLifecycleOwner.lifecycleScope, null)
    }
}
