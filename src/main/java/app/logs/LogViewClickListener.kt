package app.logs

import android.view.View

class LogViewClickListener(
    val adapter: LogsAdapter,
    val holder: LogsAdapter.LogViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The item is looked up at click time, so no item is held between binds.
        adapter.onItemAction(adapter.getItem(holder.bindingAdapterPosition), LogAction.VIEW)
    }
}
