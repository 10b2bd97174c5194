/*
 * Handles a tap on a to-do row by reading the holder's current adapter position and passing the
 * entry there to onItemClick.
 */
package homework.pending.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TodoItemClickListener(
    private val adapter: PendingHomeworkAdapter,
    private val holder: PendingHomeworkAdapter.TodoViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val position = holder.bindingAdapterPosition
        // The holder has no position while it is not bound, so the tap is ignored.
        if (position == RecyclerView.NO_POSITION) return
        adapter.onItemClick(adapter.getItem(position))
    }
}
