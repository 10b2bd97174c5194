/*
 * Maps a delete click on a log row to a DELETE action for that row's current item, skipped while
 * the row has no adapter position.
 */
package app.logs

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LogDeleteClickListener(
    val adapter: LogsAdapter,
    val holder: LogsAdapter.LogViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        adapter.onItemAction(adapter.getItem(position), LogAction.DELETE)
    }
}
