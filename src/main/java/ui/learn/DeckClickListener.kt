package ui.learn

import android.view.View

class DeckClickListener(
    val adapter: DeckListAdapter,
    val holder: DeckListAdapter.DeckViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Uses the holder's current adapter position, not the one it had when bound.
        adapter.onDeckSelected(adapter.getItem(holder.bindingAdapterPosition))
    }
}
