/*
 * Shows events in a diffing RecyclerView adapter, striping rows by position and marking registered
 * events. On bind, each holder records the event as seen in AppPreferences.eventsBadge and
 * publishes the new count through ReadStateSync. Each holder formats dates with its own
 * formatters. Clicks go through one EventClickListener per holder, which finds the row when the
 * click happens and calls onItemClick.
 */
package ui.events

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.EventItemBinding
import app.helpers.AppPreferences
import app.helpers.ReadStateSync
import app.helpers.ViewedItemsState
import app.ui.util.setMargins
import app.util2.DiffRecyclerAdapter
import app.util2.DiffViewHolder
import app.util2.ModelWithFields
import com.diya.pochatok.R
import com.synoza.models.Event
import com.synoza.ui.main.tabs.events.OnClickEventAdapter
import java.text.SimpleDateFormat
import java.util.Date

class EventsAdapter(
    onClickListener: OnClickEventAdapter
) :
    DiffRecyclerAdapter<Event>(emptyList()) {

    /**
     * The OnClickEventAdapter is stored as a function type, so it is called directly with the
     * clicked event.
     */
    val onItemClick: (Event) -> Unit = onClickListener
    private val bottomSheetMode: Boolean = false
    private val evenBackgroundRes: Int = R.color.events_background_even
    private val oddBackgroundRes: Int = R.color.events_background_odd
    private val trackingEnabled: Boolean = true

    /**
     * Rows are matched by id alone, so an edited event keeps its row and is only rebound.
     */
    override fun areItemsTheSame(old: Event, new: Event): Boolean {
        return old.id == new.id
    }

    /**
     * Full equality decides whether a matched row needs rebinding.
     */
    override fun areContentsTheSame(old: Event, new: Event): Boolean {
        return old == new
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binder = EventItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = EventViewHolder(binder)
        // The listener is attached once, when the holder is created, and reads the position on
        // each click, so it stays correct after the holder is recycled.
        holder.itemView.setOnClickListener(EventClickListener(this, holder))
        return holder
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    }

    inner class EventViewHolder(private val binding: EventItemBinding) :
        DiffViewHolder<Event>(binding.root) {

        /**
         * The formatters take the locale that is current when the holder is created, so holders
         * made before a language change keep the old locale.
         */
        private val dayNameFormat =
            SimpleDateFormat("E", AppPreferences.language.locale)
        private val dayFormat =
            SimpleDateFormat("dd", AppPreferences.language.locale)
        private val monthFormat =
            SimpleDateFormat("MMM", AppPreferences.language.locale)
        private val timeFormat =
            SimpleDateFormat("HH:mm", AppPreferences.language.locale)


        override fun bind(model: Event, fields: ModelWithFields<Event>?) {
            if (trackingEnabled) {
                // Marks the event as seen and lowers the unseen-events badge count
                val viewedItems = AppPreferences.eventsBadge
                // Only ids not yet recorded are counted. With count 5 and ids {a}, binding b
                // stores 4 and {a, b}, and binding b again later changes nothing.
                if (!viewedItems.viewedIds.contains(model.id)) {
                    viewedItems.apply {
                        val updatedItems = ViewedItemsState(
                            viewedCount = viewedCount - 1,
                            viewedIds = viewedIds + model.id
                        )
                        AppPreferences.setEventsBadge(updatedItems)
                        ReadStateSync.eventSubjectIdState.value.value = updatedItems.viewedCount
                    }
                }
            }
            val adapterPosition = bindingAdapterPosition
            if (bottomSheetMode) {
                if (adapterPosition == 0) {
                    binding.root.setMargins(
                        0,
                        binding.root.context.resources.getDimensionPixelSize(R.dimen.events_item_bottom_sheet_margin_top),
                        0,
                        0
                    )
                } else {
                    binding.root.setMargins(0, 0, 0, 0)
                }
            }
            // Position 0 gets the even colour and 1 the odd one. NO_POSITION (-1) gives -1 from %
            // 2 and falls to the odd branch.
            if (adapterPosition % 2 == 0) {
                binding.root.setBackgroundResource(evenBackgroundRes)
            } else {
                binding.root.setBackgroundResource(oddBackgroundRes)
            }

            val date = Date(model.date)

            // The month is hidden, so rows show only the day name, day number and time.
            binding.textMonth.visibility = View.GONE
            binding.textDayName.text = dayNameFormat.format(date)
            binding.textDay.text = dayFormat.format(date)
            binding.textName.text = model.name
            // With no leader, the label still ends in ": " followed by an empty name.
            binding.textNarratorsName.text = binding.root.context.getString(
                R.string.event_narrator
            ) + ": " + (model.leader?.name ?: "")
            binding.textTime.text = timeFormat.format(date)

            binding.imageOnline.setImageResource(
                if (model.online) R.drawable.ic_event_online else R.drawable.ic_event_offline
            )

            val imageRegisteredEvent = binding.imageRegisteredEvent
            // This runs after the striping, so a registered event's done colour replaces the even
            // or odd background.
            if (model.interested) {
                binding.root.setBackgroundResource(R.color.events_background_done)
                imageRegisteredEvent.visibility = View.VISIBLE
            } else {
                imageRegisteredEvent.visibility = View.GONE
            }

            binding.textOnline.text = if (model.online) {
                binding.root.context.getString(R.string.event_online)
            } else {
                binding.root.context.getString(R.string.event_offline)
            }
        }
    }
}
