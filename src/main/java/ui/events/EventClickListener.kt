/*
 * Forwards a row click to the adapter's onItemClick with the event at the holder's current
 * position, and ignores holders that are no longer bound.
 */
package ui.events

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class EventClickListener(
    private val adapter: EventsAdapter,
    private val holder: EventsAdapter.EventViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        adapter.onItemClick(adapter.getItem(position))
    }
}
