/*
 * Shows training branches as a diffed RecyclerView list and tracks which branch ids the user has
 * toggled on. A tap on a card goes to BranchClickListener, which flips the item's selected flag
 * and calls applySelection. That updates the row and the id list, and then the listener hands the
 * list to selectionListener. The adapter keeps its attached RecyclerView so it can find holders
 * that are on screen.
 */
package app.trainings.ui

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util2.DiffRecyclerAdapter
import app.util2.DiffViewHolder
import app.util2.ModelWithFields
import app.ui.util.fadeIn
import app.ui.util.fadeOut
import android.graphics.Color as ColorUtils
import com.diya.pochatok.R
import com.synoza.models.trainings.TrainingsBranch
import com.synoza.ui.company_custom_elements.CompanyFontTextView

class BranchAdapter(
    val selectionListener: (List<Int>) -> Unit
) : DiffRecyclerAdapter<TrainingsBranch>(emptyList()) {

    /**
     * Set only while the adapter is attached; when it is null, applySelection notifies a change
     * instead.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Holds ids in the order they were toggled on; selectionListener receives this same list
     * instance.
     */
    val selectedBranches = ArrayList<Int>()

    class BranchViewHolder(containerView: View) : DiffViewHolder<TrainingsBranch>(containerView) {
        override fun bind(item: TrainingsBranch, fields: ModelWithFields<TrainingsBranch>?) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // item.color must be a valid color string.
            itemView.apply {
                (findViewById<View>(R.id.textLevelName).background as GradientDrawable)
                    .setColor(ColorUtils.parseColor(item.color))
                findViewById<CompanyFontTextView>(R.id.textLevelName).text = item.levelName
                findViewById<CompanyFontTextView>(R.id.textName).apply {
                    text = item.name
                    visibility = if (item.selected) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BranchViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_start_training_branch, parent, false)
    ).apply {
        // Each holder gets one listener, which reads the holder's position at click time, so
        // rebinding needs no new listener.
        itemView.run {
            findViewById<View>(R.id.layoutCard)
                .setOnClickListener(BranchClickListener(this@BranchAdapter, this@apply))

            findViewById<View>(R.id.textDebugCounter).visibility = View.GONE
        }
    }

    override fun areItemsTheSame(o: TrainingsBranch, n: TrainingsBranch) = o.id == n.id

    override fun areContentsTheSame(o: TrainingsBranch, n: TrainingsBranch) = o == n

    fun applySelection(index: Int, item: TrainingsBranch) {
        val holder = recyclerView?.findViewHolderForAdapterPosition(index)
        if (holder == null) {
            // The row is off screen or not laid out, so it is rebound through bind instead of
            // being animated.
            notifyItemRangeChanged(index, 1)
        } else {
            holder.itemView.run {
                if (item.selected) findViewById<View>(R.id.textName).fadeIn()
                else findViewById<View>(R.id.textName).fadeOut()
            }
        }
        when (item.selected) {
            true -> selectedBranches.add(item.id)
            else -> selectedBranches.remove(item.id)
        }
    }

}
