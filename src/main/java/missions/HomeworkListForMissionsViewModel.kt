/*
 * Fetches one page of homeworks, with offset 0 and at most pageSize items, from the shared
 * repository inside runRetrofit, and exposes the items as a serializable list. Loading starts as
 * soon as the view model is constructed.
 */
package missions

import app.data.ActionViewModel
import app.data.DataViewModel
import kotlinx.serialization.builtins.ListSerializer
import com.synoza.api.runRetrofit
import com.synoza.models.learn.homeworks.HomeworkList

class HomeworkListForMissionsViewModel : DataViewModel<List<HomeworkList<HomeworkList.Payload>>>(ListSerializer(HomeworkList)) {
    val pageSize = 100

    init {
        refresh()
    }

    override suspend fun loadData(): List<HomeworkList<HomeworkList.Payload>> = runRetrofit {
        val repository = ActionViewModel.getRepository()

        val response = repository.getHomeworks(0, pageSize, true)

        return@runRetrofit response.items
    }
}
