/*
 * Maps the paging base's requests onto the trainings API. For example, offset 40 and take 20
 * become skip 40 and limit 20.
 */
package app.lanvilia

import pagination.PaginationDataSource
import com.synoza.App
import com.synoza.api.runRetrofit
import com.synoza.models.trainings.Training
import kotlinx.coroutines.CoroutineScope

class TrainingsDataSource(
    coroutineScope: CoroutineScope,
) : PaginationDataSource<Training>(
    scope = coroutineScope
) {

    override suspend fun loadPage(offset: Int, take: Int): List<Training> {
        return runRetrofit {
            App.instance.api
                .getTrainingsWords(skip = offset, limit = take)
        }
    }
}
