package app.dictionary

import android.view.View

class ItemClickListener (private val adapter: WordPickerAdapter, private val holder: WordPickerAdapter.WordPickerViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The position is read at click time, so rows moved after binding report their current
        // item.
        adapter.onItemClick(adapter.items[holder.bindingAdapterPosition])
    }
}
