/*
 * Wraps this list in a ConcatAdapter with a loading row before and after it, and asks the shared
 * PaginationDataSource for neighbouring pages as the user scrolls or as rows near the end are
 * bound. Content arrives only through submitData, which pushes the items and both loading states
 * to the three adapters together. The scroll listener is registered only while the adapter is
 * attached to a RecyclerView.
 */
package pagination

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.DiffRecyclerAdapter
import kotlinx.coroutines.CoroutineScope

/**
 * This abstract DiffRecyclerAdapter auto-loads more items once we scroll up or down in the list
 */
abstract class PaginationAdapter<T>(
    internal val dataSource: PaginationDataSource<T>
) : DiffRecyclerAdapter<T>(emptyList()) {

    /**
     * Set while submitData runs, so scroll events caused by the list update itself do not start
     * further loads.
     */
    private var isSubmitting = false
    private val startLoader = PaginationLoadingAdapter(dataSource)
    private val endLoader = PaginationLoadingAdapter(dataSource)
    val adapter = ConcatAdapter(startLoader, this, endLoader)
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Only LinearLayoutManager positions are checked; any other layout manager never
            // triggers loads from scrolling.
            if (dy == 0 || isSubmitting) return
            val layoutManager =
                recyclerView.layoutManager as? LinearLayoutManager ?: return
            val dataSource = dataSource
            if (dy < 0) {
                //we are scrolling up
                if (layoutManager.findFirstVisibleItemPosition() < dataSource.pageSize) {
                    dataSource.loadStart(false)
                }
            } else {
                //we are scrolling down
                if (layoutManager.findLastVisibleItemPosition() > dataSource.pagingData.value.items.size - dataSource.pageSize)
                    dataSource.loadEnd(false)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollListener)
    }

    override fun getItem(position: Int): T {
        val dataSource = dataSource
        // Binding a row near the end also requests the next page, so loading continues even
        // without a scroll event.
        if (position > dataSource.pagingData.value.items.size - dataSource.pageSize) {
            dataSource.loadEnd(false)
        }
        return super.getItem(position)
    }

    override fun submitItems(items: List<T>, scope: CoroutineScope, action: (suspend () -> Unit)?) {
        // Items must arrive with their loading states through submitData.
        error("Use submitData instead")
    }

    suspend fun submitData(pagingData: PaginationData<T>) {
        isSubmitting = true
        updateItems(pagingData.items)
        startLoader.setState(pagingData.loadingStateStart)
        endLoader.setState(pagingData.loadingStateEnd)
        isSubmitting = false
    }

}
