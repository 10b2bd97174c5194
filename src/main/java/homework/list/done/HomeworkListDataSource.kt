/*
 * Loads one page of homeworks from the app API for PaginationDataSource, passing the page number
 * and page size with the third flag set to true, and returns the response items.
 */
package homework.list.done

import com.synoza.App
import com.synoza.api.runRetrofit
import com.synoza.models.learn.homeworks.HomeworkList
import kotlinx.coroutines.CoroutineScope
import pagination.PaginationDataSource

class HomeworkListDataSource(scope: CoroutineScope) : PaginationDataSource<HomeworkList<HomeworkList.Payload>>(scope) {

    override suspend fun loadPage(page: Int, pageSize: Int): List<HomeworkList<HomeworkList.Payload>> {
        return runRetrofit {
            App.instance.api.getHomeworks(page, pageSize, true).items
        }
    }
}
