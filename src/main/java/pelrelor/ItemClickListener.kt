/*
 * Forwards a click on a word row to WordsAdapter.onItemClick with that row's item, and ignores
 * clicks while the holder has no adapter position.
 */
package pelrelor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.WordsAdapter

internal class ItemClickListener(
    private val adapter: WordsAdapter,
    private val item: WordsAdapter.WordsViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = item.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        adapter.onItemClick(adapter.getItem(position))
    }
}
