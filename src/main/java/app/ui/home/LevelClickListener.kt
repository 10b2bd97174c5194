/*
 * Forwards a tile click to the adapter's handler with the level at the holder's current position,
 * and ignores clicks while the holder has no position.
 */
package app.ui.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LevelClickListener(
    private val adapter: LevelAdapter,
    private val holder: LevelAdapter.LevelViewHolder,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        adapter.onLevelClick(
            adapter.getItem(position)
        )
    }
}
