/*
 * Click handler that opens the az filter through the fragment's shared filter-click handling.
 */
package app.dictionary

import android.view.View
import com.synoza.ui.main.tabs.dictionary.DictionaryTabFragment

class FilterFirstClickListener(
    private val fragment: DictionaryTabFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.onFilterItemClick(fragment.filters.az)
    }
}
