package app.logs

import android.view.View

class LogDeleteClickListener(
    val adapter: LogsAdapter,
    val holder: LogsAdapter.LogViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Picks the row's current item at click time, then reports the DELETE action.
        adapter.onItemAction(adapter.getItem(holder.bindingAdapterPosition), LogAction.DELETE)
    }
}
