/*
 * Each branch is bound into a KnowledgeBranch holder, which takes both the lock icon and the
 * card's click listener from the adapter's usable flag together with the branch's open flag. Those
 * depend on adapter state rather than on item data, so setUsable forces every item to rebind
 * through notifyBranchesChanged. The percent is either set at once or handed to a ValueAnimator
 * that runs from zero over 600 ms.
 */
package app.ui.home

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.util2.DiffRecyclerAdapter
import app.util2.DiffViewHolder
import app.util2.ModelWithFields
import com.diya.pochatok.databinding.ItemHomeBranchBinding
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.synoza.models.branchesTree.Branch
import com.synoza.ui.main.tabs.home.BranchClickHandler
import kotlin.math.roundToInt

/**
 * The dashboard's branches: each with its name, level and learned percent. A branch opens only when
 * the user may learn and the branch is open; the others show a lock. With animate set, a bound
 * branch's percent runs up from zero.
 */
class HomeAdapter(
    val navigator: BranchClickHandler,
    private var usable: Boolean
) : DiffRecyclerAdapter<Branch>(emptyList()) {

    var animate = false

    override fun areItemsTheSame(oldItem: Branch, newItem: Branch) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Branch, newItem: Branch) = oldItem == newItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        KnowledgeBranch(ItemHomeBranchBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    fun setUsable(usable: Boolean) {
        // An unchanged value returns early, so repeated calls do not rebind every item or, with
        // animate set, restart each percent run-up.
        if (this.usable == usable) return
        this.usable = usable
        notifyBranchesChanged()
    }

    fun notifyBranchesChanged() = notifyItemRangeChanged(0, itemCount)

    /** The branches tree's arguments for the branch at this position. */
    fun createDirections(position: Int) = bundleOf("ARG_SELECTED_BRANCH_ID" to getItem(position).id)

    inner class KnowledgeBranch(private val binding: ItemHomeBranchBinding) : DiffViewHolder<Branch>(binding.root) {

        // This can be RecyclerView.NO_POSITION while the holder is not bound to this adapter's
        // data, such as during a removal.
        fun position() = bindingAdapterPosition

        override fun bind(item: Branch, diff: ModelWithFields<Branch>?) {
            binding.textName.text = item.name
            binding.textLevel.text = item.levelName
            val opens = usable && item.open
            binding.imageLock.visibility = if (opens) View.GONE else View.VISIBLE
            // The listener is cleared rather than left alone, so a recycled holder that showed an
            // open branch does not stay clickable on a locked one.
            binding.root.setOnClickListener(if (opens) BranchClickListener(this@HomeAdapter, this) else null)
            if (animate) {
                ValueAnimator.ofFloat(0f, item.percent).apply {
                    duration = 600L
                    addUpdateListener(GaugeAnimatorUpdateHandler(0, this@KnowledgeBranch, binding.progressBranch, binding.textPercent))
                    start()
                }
            } else {
                updatePercent(binding.progressBranch, binding.textPercent, item.percent)
            }
        }

        fun updatePercent(progress: LinearProgressIndicator, text: TextView, percent: Float) {
            // Bar and label both round to the nearest whole percent: 42.6 gives progress 43 and
            // "43%".
            progress.progress = percent.roundToInt()
            text.text = "${percent.roundToInt()}%"
        }
    }
}
