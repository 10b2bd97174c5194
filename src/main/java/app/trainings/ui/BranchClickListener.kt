/*
 * Toggles a branch when its card is tapped, updates the adapter, then reports the current selected
 * ids.
 */
package app.trainings.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class BranchClickListener(
    private val adapter: BranchAdapter,
    private val holder: BranchAdapter.BranchViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = holder.bindingAdapterPosition
        // NO_POSITION while the holder is being removed or awaiting layout, so the tap is ignored.
        if (position == RecyclerView.NO_POSITION) return
        val branch = adapter.getItem(position)
        // Mutates the list's model in place, and applySelection then reads the new flag.
        branch.selected = !branch.selected

        adapter.applySelection(position, branch)

        val ids = adapter.selectedBranches
        adapter.selectionListener.invoke(ids)
    }
}
