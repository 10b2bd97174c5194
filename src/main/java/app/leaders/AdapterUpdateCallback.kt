/*
 * Forwards DiffUtil list updates to a LeadersAdapter as RecyclerView notifications, one per event,
 * except that a move also marks every row between its two ends as changed.
 */
package app.leaders

import androidx.recyclerview.widget.ListUpdateCallback
import kotlin.math.abs
import kotlin.math.min

class AdapterUpdateCallback(private val adapter: LeadersAdapter) : ListUpdateCallback {
    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter.notifyItemMoved(fromPosition, toPosition)
        val changeStart = min(fromPosition, toPosition)
        // This is a count, not an end index: moving 5 to 2 rebinds rows 2 to 5, whose ranks shift.
        val changeEnd = abs(toPosition - fromPosition) + 1
        adapter.notifyItemRangeChanged(changeStart, changeEnd, null)
    }

    override fun onInserted(position: Int, count: Int) {
        adapter.notifyItemRangeInserted(position, count)
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter.notifyItemRangeChanged(position, count, payload)
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter.notifyItemRangeRemoved(position, count)
    }
}
