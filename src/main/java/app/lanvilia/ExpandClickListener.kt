package app.lanvilia

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.diya.pochatok.R
import com.synoza.models.trainings.Training
import net.cachapa.expandablelayout.ExpandableLayout

// Toggles the branch list of the clicked training row
class ExpandClickListener(private val holder: LanviLiaAdapter.StatisticsViewHolder) :
    View.OnClickListener {
    /**
     * Flips the model's selected flag in place, so the next bind of this row shows the same open
     * or closed state.
     */
    override fun onClick(v: View?) {
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return
        val adapterLearn = holder.bindingAdapter as LanviLiaAdapter
        val model = adapterLearn.getItem(holder.adapterPosition) as Training
        model.selected = !model.selected
        if (model.selected) {

            // The branch adapter is built only on first expansion; a row that is never opened
            // never builds one. A reused one takes this training's branches, as in bind.
            val branchesAdapter = holder.itemView.findViewById<RecyclerView>(R.id.recyclerBranches).adapter as BranchesAdapter?
            if (branchesAdapter == null) {
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerBranches).adapter =
                    BranchesAdapter((adapterLearn.getItem(holder.adapterPosition) as Training).branches)
            } else {
                branchesAdapter.items = model.branches
                branchesAdapter.notifyDataSetChanged()
            }
            // This is animated, unlike the setExpanded call in bind, so the arrow turns through
            // the expansion listener.
            holder.itemView.findViewById<ExpandableLayout>(R.id.expandableRecyclerBranches)
                .setExpanded(true, true)
        } else {
            holder.itemView.findViewById<ExpandableLayout>(R.id.expandableRecyclerBranches)
                .setExpanded(false, true)

        }
    }
}
