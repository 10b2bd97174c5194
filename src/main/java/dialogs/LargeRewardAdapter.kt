/*
 * Shows a list of reward texts in a RecyclerView, inflating one item layout per row and setting
 * each row's text and margins by its position.
 */
package dialogs

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.setMarginsDp
import app.util2.DiffRecyclerAdapter
import app.util2.DiffViewHolder
import app.util2.ModelWithFields
import com.diya.pochatok.R
import com.synoza.models.LargeRewardItem
import com.synoza.ui.company_custom_elements.CompanyFontTextView

class LargeRewardAdapter(items: List<LargeRewardItem>) : DiffRecyclerAdapter<LargeRewardItem>(items) {

  /**
   * Returning false here and in areContentsTheSame means no new item is ever reported as matching
   * an old one.
   */
  override fun areItemsTheSame(oldItem: LargeRewardItem,
      newItem: LargeRewardItem): Boolean {
    return false
  }

  override fun areContentsTheSame(oldItem: LargeRewardItem,
      newItem: LargeRewardItem): Boolean {
    return false
  }

  override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val itemView = LayoutInflater.from(parent.context)
        .inflate(R.layout.item_large_reward, parent, false)
    return ViewHolder(itemView)
  }

  inner class ViewHolder(itemView: View) : DiffViewHolder<LargeRewardItem>(itemView) {

    override fun bind(item: LargeRewardItem, model: ModelWithFields<LargeRewardItem>?) {
      // The margins depend on position. A lone item gets 16 and 16, the first of several gets 16
      // and 0, the last gets 8 and 16, and others get 8 and 0. With three items, position 2 gets 8
      // and 16.
      when {
        adapterPosition == 0 && itemCount == 1 -> itemView.setMarginsDp(16, 16)
        adapterPosition == 0                   -> itemView.setMarginsDp(16, 0)
        adapterPosition == itemCount - 1       -> itemView.setMarginsDp(8, 16)
        else                                   -> itemView.setMarginsDp(8, 0)
      }
      itemView.findViewById<CompanyFontTextView>(R.id.textContent).text = item.content
    }
  }
}
