/*
 * Passes the clicked row's item to the adapter's callback. Clicks are ignored when the holder no
 * longer has an adapter position, for example during removal.
 */
package app.dictionary

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class WordFilterClickListener(
    private val adapter: WordFilterAdapter,
    private val holder: WordFilterAdapter.ViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        adapter.onItemClick(adapter.getItem(position))
    }
}
