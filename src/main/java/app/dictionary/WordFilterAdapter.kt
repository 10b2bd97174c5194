/*
 * Recycler adapter for filter choices. Each row inflates the filter item layout and shows the
 * item's name at its pixel text size. Clicks reach the callback given at construction through
 * WordFilterClickListener.
 */
package app.dictionary

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.util2.DiffRecyclerAdapter
import app.util2.DiffViewHolder
import app.util2.ModelWithFields
import app.binding.ItemSimpleBinding
import com.diya.pochatok.R
import com.synoza.ui.company_custom_elements.CompanyFontTextView
import com.synoza.ui.main.tabs.dictionary.OnFilterItemClick

class WordFilterAdapter(
    onItemClick: OnFilterItemClick
) : DiffRecyclerAdapter<FilterItem>(emptyList()) {
    val onItemClick: (FilterItem) -> Unit = onItemClick

    class ViewHolder(
        val binding: ItemSimpleBinding
    ) : DiffViewHolder<FilterItem>(binding.root) {
        override fun bind(item: FilterItem, fields: ModelWithFields<FilterItem>?) {
            (binding.textView as CompanyFontTextView).text = item.name
            (binding.textView as CompanyFontTextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, item.textSize)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_word_list_filter, parent, false)
        // Fails fast with the resource name if the layout has no textView child, since the holder
        // cannot bind without it.
        val textView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textView) as CompanyFontTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.textView))
            )
        val holder = ViewHolder(ItemSimpleBinding(view as FrameLayout, textView, 0))
        // One listener per holder. It reads the holder's current position when clicked, not the
        // position at creation.
        holder.itemView.setOnClickListener(WordFilterClickListener(this, holder))
        return holder
    }

    /**
     * Both checks use data-class equality. A choice whose name, value or text size changes
     * therefore counts as a removal plus an insertion, not an update.
     */
    override fun areItemsTheSame(
        oldItem: FilterItem,
        newItem: FilterItem
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: FilterItem,
        newItem: FilterItem
    ): Boolean {
        return oldItem == newItem
    }
}
