package pagination

import android.view.View

/**
 * This onClickListener is used to load more items if the previous pagination failed
 */
class PageClickListener<T>(
    private val loadingState: PaginationState,
    private val pager: PaginationLoadingAdapter<T>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        pager.dataSource.also {
            // The captured state is matched against each end to pick which side to retry, forcing
            // past its error.
            if (loadingState == it.pagingData.value.loadingStateStart) {
                it.loadStart(true)
            } else if (loadingState == it.pagingData.value.loadingStateEnd) {
                it.loadEnd(true)
            }
        }
    }
}
