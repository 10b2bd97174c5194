package app.ui.home

import android.view.View

class LevelClickListener(
    private val adapter: LevelAdapter,
    private val holder: LevelAdapter.LevelViewHolder,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The item is looked up when clicked, so it follows rows that moved after binding.
        adapter.onLevelClick(
            adapter.getItem(holder.bindingAdapterPosition)
        )
    }
}
