package app.lanvilia

import pagination.PaginationDataSource
import com.synoza.App
import com.synoza.api.runRetrofit
import kotlinx.coroutines.CoroutineScope

class TrainingsDataSource(
    coroutineScope: CoroutineScope,
) : PaginationDataSource(
    coroutineScope = coroutineScope
) {

    /**
     * Offset and take map straight onto the API's offset and limit, so offset 40 with take 20 asks
     * for items 40 to 59.
     */
    override suspend fun loadPage(offset: Int, take: Int): Any {
        return runRetrofit {
            App.instance.api
                .getTrainingsWords(offset = offset, limit = take)
        }
    }
}
