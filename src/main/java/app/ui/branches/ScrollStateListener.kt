/*
 * Re-runs the carousel's shift and scale pass on every scroll event the RecyclerView reports.
 */
package app.ui.branches

import androidx.recyclerview.widget.RecyclerView

class ScrollStateListener(val helper: CarouselSnapCallback) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        this.helper.updateItemScales()
    }
}
