/*
 * Forwards a click on a list row to the adapter's itemViewListener. It passes the item at the
 * row's current binding position together with that position, so the listener sees where the row
 * sits now rather than where it was first bound.
 */
package app.ui.branches

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemClickListener(val owner: ItemsAdapter.ViewHolder, val adapter: ItemsAdapter) : View.OnClickListener {

    override fun onClick(v: View?) {
        val owner = this.owner
        val position = owner.bindingAdapterPosition
        // A click while the item is being removed has no position.
        if (position == RecyclerView.NO_POSITION) return
        val itemViewListener = this.adapter.itemViewListener
        val listener = itemViewListener
        val access = this.adapter
        listener(access.getItem(position), position)
    }
}
