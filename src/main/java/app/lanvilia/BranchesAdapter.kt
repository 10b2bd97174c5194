/*
 * Feeds a RecyclerView with a training's branches, one row each. It shows a level label on a
 * tinted background and the branch name. items is replaced from outside, and the caller must
 * notify the adapter afterwards.
 */
package app.lanvilia

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.toColorInt as toColor
import app.util2.ItemAdapter
import app.util2.ItemViewHolder
import com.diya.pochatok.R
import com.synoza.models.trainings.TrainingBranch
import com.synoza.ui.company_custom_elements.CompanyFontTextView

class BranchesAdapter(
    var items: List<TrainingBranch>
) : ItemAdapter<TrainingBranch>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<TrainingBranch> {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val holderView = inflater.inflate(R.layout.item_training_history_branch, parent, false)
        return BranchViewHolder(holderView)
    }

    override fun getItem(position: Int): TrainingBranch {
        return items[position]
    }

    class BranchViewHolder(itemView: View) : ItemViewHolder<TrainingBranch>(itemView) {

        override fun bind(item: TrainingBranch) {

            val tvLevel = itemView.findViewById<CompanyFontTextView>(R.id.textLevelName)
            // The label's layout background must be a GradientDrawable, or this cast throws
            // ClassCastException.
            val bg = tvLevel.background as GradientDrawable
            // item.color is parsed as a color string such as "#FF0000", and an unparsable value
            // throws IllegalArgumentException.
            bg.setColor(item.color.toColor())
            tvLevel.text = item.levelName
            itemView.findViewById<CompanyFontTextView>(R.id.textName).text =
                item.name

        }
    }

}
