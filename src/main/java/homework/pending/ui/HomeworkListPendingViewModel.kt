/*
 * Loads pending homework items as soon as the view model is created and keeps a pager tied to
 * viewModelScope. The ListViewModel base calls fetchPage through load().
 */
package homework.pending.ui

import androidx.lifecycle.viewModelScope
import app.data.ActionViewModel
import app.data.ListViewModel
import com.synoza.api.runRetrofit
import com.synoza.models.learn.homeworks.HomeworkListPending
import kotlinx.serialization.builtins.ListSerializer

class HomeworkListPendingViewModel : ListViewModel<List<HomeworkListPending<HomeworkListPending.PendingData>>>(ListSerializer(HomeworkListPending)) {

    private val pageSize = 20
    val pager = PendingDataSource(viewModelScope)


    init {
        load()
    }

    /**
     * Always sends 0 and pageSize * 2, which is 40 with pageSize at 20, so every call passes the
     * same arguments.
     */
    override suspend fun fetchPage() = runRetrofit {
        ActionViewModel.getRepository().getPendingHomeworks(0, pageSize * 2, true).items
    }
}
