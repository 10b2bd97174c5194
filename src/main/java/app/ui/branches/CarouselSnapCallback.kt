/*
 * Extends SwipeCallback to style a snapping carousel. Once it is attached to a RecyclerView, it
 * registers a ScrollStateListener that calls updateItemScales after every scroll. That pass pulls
 * items lying before startOffset back by up to maxShift pixels and stacks earlier items above
 * later ones. It also scales each item between minScale and full size by how far it is from the
 * padded start plus the inherited offset.
 */
package app.ui.branches

import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import app.util2.SwipeCallback
import com.synoza.ui.branches.BranchesSnapAdapter

class CarouselSnapCallback(scrollDx: Int, onPositionChanged: BranchesSnapAdapter) : SwipeCallback(SwipeCallback.Direction.START, true, scrollDx, onPositionChanged) {
    val maxShift: Int = scrollDx
    val onPositionChanged: (Int) -> Unit = onPositionChanged
    var recyclerView: RecyclerView? = null
    var startOffset = 0
    val minScale = 0.8f
    val scrollListener = ScrollStateListener(this)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView?) {
        this.isAttached = true
        super.onAttachedToRecyclerView(recyclerView)
        // Detaches from any previous RecyclerView first, so an old list stops driving scale
        // updates and the listener is never registered twice.
        this.recyclerView?.removeOnScrollListener(this.scrollListener)
        this.recyclerView = recyclerView
        if (recyclerView == null) {
            this.startOffset = 0
            return
        }
        // The sign of maxShift is ignored here, so paddingLeft 48 with maxShift 32 or -32 gives a
        // startOffset of 16.
        this.startOffset = recyclerView.paddingLeft - Math.abs(maxShift)
        recyclerView.addOnScrollListener(scrollListener)
        // Applies the shift and scale once right away, so items are styled before the first
        // scroll.
        updateItemScales()
    }

    // Shifts items that scroll past the start and shrinks them with their distance from the snap position.
    fun updateItemScales() {
        val recyclerView = this.recyclerView ?: return
        val layoutManager: RecyclerView.LayoutManager = recyclerView.layoutManager ?: return
        val helper: OrientationHelper = this.orientationHelper(layoutManager) ?: return
        val itemCount = layoutManager.itemCount
        var i = 0
        while (i < itemCount) {
            // Positions without a laid-out view return null and are skipped, but the loop still
            // walks every position.
            val findViewByPosition = layoutManager.findViewByPosition(i)
            if (findViewByPosition != null) {
                val itemSize = helper.getDecoratedMeasurement(findViewByPosition).toFloat() / 2.0f
                val startAfterPadding = helper.getDecoratedStart(findViewByPosition)
                // An item starting 10 px before startOffset moves 10 px back, and the shift never
                // exceeds the absolute value of maxShift.
                findViewByPosition.translationX = if (startAfterPadding < this.startOffset) {
                    -Math.min(startOffset - startAfterPadding, Math.abs(maxShift)).toFloat()
                } else {
                    0.0f
                }
                // Earlier positions get a higher Z, so each item draws over the next: with 5
                // items, position 0 gets 0.05 and position 4 gets 0.01.
                findViewByPosition.translationZ = ((itemCount - i) * 0.01).toFloat()
                val distance = (helper.getDecoratedStart(findViewByPosition) - (helper.startAfterPadding + this.offset)).toFloat()
                val ratio = if (distance == 0f) {
                    1.0f
                } else {
                    val abs = Math.abs(distance)
                    // The scale falls linearly over half the item's measurement. With itemSize 100
                    // and distance 50, the ratio is 1 - 0.2 * 0.5 = 0.9, and at 100 or more it
                    // stays at 0.8.
                    if (abs < itemSize) {
                        val f = this.minScale
                        1 - (1 - f) * (abs / itemSize)
                    } else {
                        this.minScale
                    }
                }
                // Skips the write when the scale is already current, which is common on scroll
                // frames that don't move this item.
                if (findViewByPosition.scaleX != ratio) {
                    findViewByPosition.scaleX = ratio
                    findViewByPosition.scaleY = ratio
                }
            }
            i++
        }
    }
}
