/*
 * Passes a click on a subject row to onItemClick with the item at the holder's current position.
 */
package app.subjectselect

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SubjectItemClickListener(
    private val adapter: SubjectsAdapter,
    private val holder: SubjectsAdapter.SubjectViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val position = holder.adapterPosition
        // Clicks on a holder that has no adapter position are dropped.
        if (position == RecyclerView.NO_POSITION) return
        adapter.onItemClick(adapter.getItem(position))
    }
}
