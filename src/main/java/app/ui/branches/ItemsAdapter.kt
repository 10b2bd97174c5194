package app.ui.branches

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util2.DiffRecyclerAdapter
import app.util2.DiffViewHolder
import app.util2.ModelWithFields
import com.diya.pochatok.R
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.synoza.models.branchesTree.Branch
import com.synoza.ui.company_custom_elements.CompanyColorTextView
import kotlin.math.roundToInt

/**
 * The branches tree's carousel of a level's branches: each on its colour with its name, level and
 * learned percent, the selected one marked; a click gives the branch and its position to
 * [itemViewListener]. [animate] is whether the user may learn: then a bound branch's percent runs
 * up from zero, otherwise a lock shows; [update] redraws the items after it changed.
 */
class ItemsAdapter(
    val itemViewListener: (Branch, Int) -> Unit,
    usable: Boolean,
) : DiffRecyclerAdapter<Branch>(emptyList()) {

    var animate = usable

    private var drawnUsable = usable

    override fun areItemsTheSame(oldItem: Branch, newItem: Branch) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Branch, newItem: Branch) = oldItem == newItem

    /** A change of selection alone is named, so it redraws without running the percent up again. */
    override fun computePayload(oldItem: Branch, newItem: Branch): List<Any>? =
        if (oldItem.copy(selected = newItem.selected) == newItem) listOf("selected") else null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_branches_tree_branch, parent, false))

    fun update() {
        if (drawnUsable == animate) return
        drawnUsable = animate
        notifyItemRangeChanged(0, itemCount)
    }

    inner class ViewHolder(itemView: View) : DiffViewHolder<Branch>(itemView) {

        private val progress = itemView.findViewById<LinearProgressIndicator>(R.id.progressBranch)
        private val textPercent = itemView.findViewById<CompanyColorTextView>(R.id.textPercent)

        init {
            itemView.setOnClickListener(ItemClickListener(this, this@ItemsAdapter))
        }

        override fun bind(item: Branch, diff: ModelWithFields<Branch>?) {
            itemView.findViewById<TextView>(R.id.textName).text = item.name
            itemView.findViewById<TextView>(R.id.textLevel).text = item.levelName
            // A colour the server sends malformed leaves the card grey rather than failing.
            itemView.backgroundTintList =
                ColorStateList.valueOf(runCatching { Color.parseColor(item.color) }.getOrDefault(Color.GRAY))
            itemView.isSelected = item.selected
            itemView.findViewById<View>(R.id.imageLock).visibility = if (drawnUsable && item.open) View.GONE else View.VISIBLE
            // Only a full bind animates; a change of selection alone keeps the percent shown.
            if (drawnUsable && diff == null) {
                ValueAnimator.ofFloat(0f, item.percent).apply {
                    duration = 600L
                    addUpdateListener(ProgressAnimationListener(this@ViewHolder, progress, textPercent))
                    start()
                }
            } else {
                updateProgress(progress, textPercent, item.percent)
            }
        }

        fun updateProgress(indicator: LinearProgressIndicator, percentView: TextView, percent: Float) {
            indicator.progress = percent.roundToInt()
            percentView.text = "${percent.roundToInt()}%"
        }
    }
}
