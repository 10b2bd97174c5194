package app.data

import kotlinx.serialization.KSerializer

/**
 * A view model of a paged list: its data is the list's first page, fetched by [fetchPage]; the
 * list's PaginationDataSource, reset to that page, loads the pages after it.
 */
abstract class ListViewModel<T : Any>(serializer: KSerializer<T>? = null) : DataViewModel<T>(serializer) {

    abstract suspend fun fetchPage(): T

    override suspend fun loadData(): T = fetchPage()
}
