/*
 * Keeps a sliding window of at most maxSize items from a paged source, with offset holding the
 * absolute index of the window's first item. loadEnd fetches the page after the window and trims
 * the front on overflow, while loadStart fetches the page before it and trims the back. Each
 * cancels the other's running job, so only one direction loads at a time. Every change is
 * published through the pagingData StateFlow, which carries a loading or error state for each
 * side. reset starts a fresh window at offset zero.
 */
package pagination

import com.synoza.api.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pagination.PaginationState.ErrorState
import pagination.PaginationState.IdleState
import pagination.PaginationState.LoadingState

/**
 * This PaginationDataSource has a concept of offset and it uses it to track what the lower subscript of the visible items
 * And when it gets closer to the beginning of list, it will load more items at once and shift the start offset.
 */
abstract class PaginationDataSource<T>(private val scope: CoroutineScope) {
    private var offset = 0
    private var startJob: Job? = null
    private var endJob: Job? = null
    private var endReached = false
    /**
     * Starts true because the window begins at offset zero, with nothing before it.
     */
    private var startReached = true
    val pageSize = 20
    private val maxSize = 100
    private val state =
        MutableStateFlow(PaginationData<T>(emptyList(), IdleState, IdleState))
    val pagingData = state.asStateFlow()

    private fun appendItems(newItems: List<T>): List<T> {
        //discard overflowing items from front if maxSize is exceeded
        val overflowSize = state.value.items.size + newItems.size - maxSize
        if (overflowSize > 0) {
            // For example, with 100 held and 20 new items, overflowSize is 20, so offset advances
            // by 20 and the first 20 items are dropped.
            offset += overflowSize
        }
        return state.value.items.drop(maxOf(overflowSize, 0)) + newItems
    }

    private fun prependItems(newItems: List<T>): List<T> {
        //discard overflowing items from back if maxSize is exceeded
        val overflowSize = newItems.size + state.value.items.size - maxSize
        val items =
            if (overflowSize > 0) state.value.items.dropLast(overflowSize) else state.value.items
        // offset moves back by the number of prepended items, so it keeps pointing at the new
        // first item.
        offset -= newItems.size
        return newItems + items
    }

    abstract suspend fun loadPage(startOffset: Int, length: Int): List<T>

    fun loadEnd(force: Boolean) {
        // Once a side is in ErrorState, automatic calls stop; only a forced call, used by the
        // retry click, tries again.
        if (!force && state.value.loadingStateEnd is ErrorState) return
        if (endJob?.isActive == true || endReached) return
        startJob?.cancel()
        endJob = scope.launch {
            try {
                state.value = state.value.copy(
                    loadingStateStart = IdleState,
                    loadingStateEnd = LoadingState
                )
                // The next page starts right after the window's last item, at absolute index
                // offset plus size.
                val newItems = loadPage(offset + state.value.items.size, pageSize)
                val items = appendItems(newItems)
                if (newItems.size < pageSize) endReached = true
                if (offset > 0) startReached = false
                state.value = state.value.copy(items = items, loadingStateEnd = IdleState)
            } catch (e: ApiException) {
                // Only ApiException becomes an error state; a cancellation from the other
                // direction still ends in finally.
                state.value = state.value.copy(loadingStateEnd = ErrorState(e))
            } finally {
                endJob = null
            }
        }
    }

    fun loadStart(force: Boolean) {
        if (!force && state.value.loadingStateStart is ErrorState) return
        if (startJob?.isActive == true || startReached) return
        endJob?.cancel()
        startJob = scope.launch {
            try {
                state.value = state.value.copy(
                    loadingStateStart = LoadingState,
                    loadingStateEnd = IdleState
                )
                val pageSize = pageSize
                // Near the top, only the remaining items are requested. With offset 15,
                // loadPage(0, 15) is called.
                val newItems = if (offset >= pageSize)
                    loadPage(offset - pageSize, pageSize)
                else
                    loadPage(0, offset)
                val lastOffset = offset
                val items = prependItems(newItems)
                // Prepending trimmed the back of the window, so more items exist after it again.
                if (offset < lastOffset) endReached = false
                if (offset == 0) startReached = true
                state.value = state.value.copy(items = items, loadingStateStart = IdleState)
            } catch (e: ApiException) {
                state.value = state.value.copy(loadingStateStart = ErrorState(e))
            } finally {
                startJob = null
            }
        }
    }

    suspend fun reset(items: List<T>) {
        startJob?.cancel()
        startJob = null
        endJob?.cancel()
        endJob = null
        startReached = true
        // A first batch shorter than one page means there is nothing more to load at the end.
        endReached = items.size < pageSize
        offset = 0
        state.value = PaginationData(items, IdleState, IdleState)
    }

}
