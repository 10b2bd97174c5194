/*
 * Waits 500 ms, then stores the search text in the filters and reloads the word list with them.
 */
package app.dictionary

import androidx.lifecycle.lifecycleScope
import com.synoza.ui.main.tabs.dictionary.DictionaryTabFragment
import kotlinx.coroutines.delay

suspend fun DictionaryTabFragment.updateSearchText(text: String) {
    delay(500)
    filters.search = text
    wordsAdapter.updateWordsAsync(null, filters, viewLifecycleOwner.lifecycleScope, null)
}
