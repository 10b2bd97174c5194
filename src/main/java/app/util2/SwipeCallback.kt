package app.util2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.abs

/**
 * Snaps a list's items to its start: a swipe or fling settles on the item whose start is nearest
 * the snap point, [offset] px after the list's start padding, and that item's position goes to
 * [onSnap]. With [snapLastItem] the last item snaps there too (the list needs end padding for it).
 */
open class SwipeCallback(
    private val direction: Direction,
    private val snapLastItem: Boolean,
    val offset: Int,
    private val onSnap: (Int) -> Unit,
) : SnapHelper() {

    /** The edge items snap to. */
    enum class Direction { START }

    /** Set while a list is attached. */
    var isAttached = false

    private var recyclerView: RecyclerView? = null

    private var horizontalHelper: OrientationHelper? = null
    private var verticalHelper: OrientationHelper? = null

    /** Set when the list moves, until the item it comes to rest on is reported. */
    private var scrolled = false

    /** Reports the snapped item once the list has moved and come to rest on it. */
    private val settleListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dx != 0 || dy != 0) scrolled = true
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Snapping itself may have started a new scroll from this same state change.
            if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) return
            if (!scrolled) return
            scrolled = false
            val layoutManager = recyclerView.layoutManager ?: return
            val view = findSnapView(layoutManager) ?: return
            onSnap(layoutManager.getPosition(view))
        }
    }

    /** Attaches the snapping to [recyclerView], or detaches it with null. */
    fun attachTo(recyclerView: RecyclerView?) = onAttachedToRecyclerView(recyclerView)

    open fun onAttachedToRecyclerView(recyclerView: RecyclerView?) {
        if (this.recyclerView !== recyclerView) {
            this.recyclerView?.removeOnScrollListener(settleListener)
            recyclerView?.addOnScrollListener(settleListener)
            this.recyclerView = recyclerView
            horizontalHelper = null
            verticalHelper = null
        }
        isAttached = recyclerView != null
        attachToRecyclerView(recyclerView)
    }

    /**
     * Brings the item at [position] to the snap point, scrolling there when [animated] (the item
     * is reported once the list rests), else at once, stopping any scroll. A position the list
     * does not have is ignored.
     */
    fun scrollTo(position: Int, animated: Boolean) {
        val layoutManager = recyclerView?.layoutManager ?: return
        if (position !in 0 until layoutManager.itemCount) return
        if (animated) {
            val scroller = createScroller(layoutManager) ?: return
            scroller.targetPosition = position
            layoutManager.startSmoothScroll(scroller)
        } else if (layoutManager is LinearLayoutManager) {
            recyclerView?.stopScroll()
            layoutManager.scrollToPositionWithOffset(position, offset)
        } else {
            layoutManager.scrollToPosition(position)
        }
    }

    /** Brings the item at [position] to the snap point and reports it at once. */
    fun select(position: Int, animated: Boolean) {
        val itemCount = recyclerView?.layoutManager?.itemCount ?: return
        if (position !in 0 until itemCount) return
        scrollTo(position, animated)
        onSnap(position)
    }

    /** The helper measuring along the list's scroll direction, or null if it does not scroll. */
    fun orientationHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? = when {
        layoutManager.canScrollHorizontally() -> horizontalHelper?.takeIf { it.layoutManager === layoutManager }
            ?: OrientationHelper.createHorizontalHelper(layoutManager).also { horizontalHelper = it }
        layoutManager.canScrollVertically() -> verticalHelper?.takeIf { it.layoutManager === layoutManager }
            ?: OrientationHelper.createVerticalHelper(layoutManager).also { verticalHelper = it }
        else -> null
    }

    /** How far [view] is past the snap point, along the scroll direction. */
    private fun distance(helper: OrientationHelper, view: View) =
        helper.getDecoratedStart(view) - (helper.startAfterPadding + offset)

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        val helper = orientationHelper(layoutManager) ?: return out
        out[if (layoutManager.canScrollHorizontally()) 0 else 1] = distance(helper, targetView)
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val helper = orientationHelper(layoutManager) ?: return null
        val candidates = (0 until layoutManager.childCount).mapNotNull { layoutManager.getChildAt(it) }
            .filter { snapLastItem || layoutManager.getPosition(it) != layoutManager.itemCount - 1 }
        return candidates.minByOrNull { abs(distance(helper, it)) }
    }

    /** A fling moves on to the next or previous item from the one nearest the snap point. */
    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val helper = orientationHelper(layoutManager) ?: return RecyclerView.NO_POSITION
        val view = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        val position = layoutManager.getPosition(view)
        val velocity = if (layoutManager.canScrollHorizontally()) velocityX else velocityY
        val distance = distance(helper, view)
        val last = layoutManager.itemCount - if (snapLastItem) 1 else 2
        val target = when {
            velocity > 0 && distance < 0 -> position + 1
            velocity < 0 && distance > 0 -> position - 1
            else -> position
        }
        return target.coerceIn(0, maxOf(last, 0))
    }
}
