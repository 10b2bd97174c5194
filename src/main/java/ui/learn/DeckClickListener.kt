/*
 * Turns a tap on a deck row into a call to the adapter's onDeckSelected with that row's deck.
 */
package ui.learn

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DeckClickListener(
    val adapter: DeckListAdapter,
    val holder: DeckListAdapter.DeckViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val position = holder.bindingAdapterPosition
        // The holder has no position while its row is being removed or before layout, so the tap
        // is dropped.
        if (position == RecyclerView.NO_POSITION) return
        adapter.onDeckSelected(adapter.getItem(position))
    }
}
