package pagination

/**
 * This holder holds all the data related to the pagination
 */
data class PaginationData<T>(
    val items: List<T>,
    val loadingStateStart: PaginationState,
    val loadingStateEnd: PaginationState
)
