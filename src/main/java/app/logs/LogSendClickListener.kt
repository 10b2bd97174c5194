package app.logs

import android.view.View

class LogSendClickListener(
    val adapter: LogsAdapter,
    val holder: LogsAdapter.LogViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Resolves the item when the button is pressed, not when the row was bound.
        adapter.onItemAction(adapter.getItem(holder.bindingAdapterPosition), LogAction.SEND)
    }
}
