package branches

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util2.DiffRecyclerAdapter
import app.util2.DiffViewHolder
import app.util2.ModelWithFields
import com.diya.pochatok.R
import com.synoza.models.branchesTree.Branch

/**
 * My space's learned branches: each with its level, on the branch's colour, and its name. The
 * list is only shown, so its items take no clicks.
 */
class BranchesAdapter : DiffRecyclerAdapter<Branch>(emptyList()) {

    override fun areItemsTheSame(oldItem: Branch, newItem: Branch) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Branch, newItem: Branch) = oldItem == newItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BranchViewHolder =
        BranchViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_space_branch, parent, false))

    class BranchViewHolder(itemView: View) : DiffViewHolder<Branch>(itemView) {

        override fun bind(item: Branch, diff: ModelWithFields<Branch>?) {
            val textLevel = itemView.findViewById<TextView>(R.id.textLevelName)
            textLevel.text = item.levelName
            // A colour the server sends malformed leaves the label grey rather than failing.
            (textLevel.background.mutate() as GradientDrawable)
                .setColor(runCatching { Color.parseColor(item.color) }.getOrDefault(Color.GRAY))
            itemView.findViewById<TextView>(R.id.textName).text = item.name
        }
    }
}
