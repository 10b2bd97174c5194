/*
 * Forwards a tap on a homework row to the adapter's onItemClick, using the row's current position.
 */
package homework.list.done

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HomeworkClickListener(
    private val adapter: HomeworkListAdapter,
    private val holder: HomeworkListAdapter.ViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val position = holder.bindingAdapterPosition
        // A row that is being removed or is not yet laid out has no position, so the tap is
        // ignored.
        if (position == RecyclerView.NO_POSITION) return
        adapter.onItemClick(adapter.getItem(position))
    }
}
