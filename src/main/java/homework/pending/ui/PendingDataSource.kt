/*
 * Supplies pages of pending homework for pagination by passing the requested page size and offset
 * to the pending-homeworks API call and returning that response's items.
 */
package homework.pending.ui

import com.synoza.App
import com.synoza.api.runRetrofit
import com.synoza.models.learn.homeworks.HomeworkListPending
import kotlinx.coroutines.CoroutineScope
import pagination.PaginationDataSource

class PendingDataSource(scope: CoroutineScope) : PaginationDataSource<HomeworkListPending<*>>(scope) {

    override suspend fun loadPage(pageSize: Int, offset: Int): List<HomeworkListPending<*>> {
        return runRetrofit {
            App.instance.api.getPendingHomeworks(pageSize, offset, true)
        }.items
    }
}
