package app.ui.branches

import android.view.View

class ItemClickListener(val owner: ItemsAdapter.ViewHolder, val adapter: ItemsAdapter) : View.OnClickListener {

    override fun onClick(v: View?) {
        val owner = this.owner
        val position = owner.c()
        val itemViewListener = this.adapter.itemViewListener
        val listener = itemViewListener
        val access = this.adapter
        // One position both looks up the item and is passed on with it.
        listener.onItemClick(access.getItem(position), position)
    }
}
