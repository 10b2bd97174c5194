/*
 * Passes the clicked row's item to WordsAdapter.onItemClick, looking it up by the holder's current
 * adapter position.
 */
package pelrelor

import android.view.View
import app.dictionary.WordsAdapter

internal class ItemClickListenerCopy(
        private val adapter: WordsAdapter,
        private val item: WordsAdapter.WordsViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onItemClick(adapter.getItem(item.bindingAdapterPosition))
    }
}
