package ui.events

import android.view.View

internal class EventClickListener(
    private val adapter: EventsAdapter,
    private val holder: EventsAdapter.EventViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The position is read at click time, so it follows moves made after binding.
        adapter.onItemClick(adapter.getItem(holder.bindingAdapterPosition))
    }
}
