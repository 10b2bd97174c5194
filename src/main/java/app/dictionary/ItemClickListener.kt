/*
 * Passes a click on a row to the adapter's onItemClick with that row's item, skipping rows that
 * have no adapter position.
 */
package app.dictionary

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemClickListener (private val adapter: WordPickerAdapter, private val holder: WordPickerAdapter.WordPickerViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        adapter.onItemClick(adapter.items[position])
    }
}
