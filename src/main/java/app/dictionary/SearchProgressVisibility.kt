/*
 * Swaps the search button for the progress view while a search runs. The button goes INVISIBLE so
 * it keeps its space, and the progress view is GONE when idle.
 */
package app.dictionary

import android.view.View
import com.synoza.ui.main.tabs.dictionary.DictionaryTabFragment

class SearchProgressVisibility(
    private val fragment: DictionaryTabFragment
) : Function1<Boolean, Unit> {
    override fun invoke(searching: Boolean) {
        fragment.binding.buttonSearch.visibility =
            if (searching) View.INVISIBLE else View.VISIBLE
        fragment.binding.progressSearch.visibility =
            if (searching) View.VISIBLE else View.GONE
    }
}
