package app.dictionary

import android.view.View

class WordFilterClickListener(
    private val adapter: WordFilterAdapter,
    private val holder: WordFilterAdapter.ViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The item is looked up when clicked, not when the listener is created.
        adapter.onItemClick(adapter.getItem(holder.bindingAdapterPosition))
    }
}
