package homework.list.done

import android.view.View

class HomeworkClickListener(
    private val adapter: HomeworkListAdapter,
    private val holder: HomeworkListAdapter.ViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The position is read when the click happens, so it matches what this holder currently
        // shows.
        adapter.onItemClick(adapter.getItem(holder.bindingAdapterPosition))
    }
}
