package homework.list.done

import androidx.lifecycle.viewModelScope
import app.data.ActionViewModel
import app.data.ListViewModel
import com.synoza.api.runRetrofit
import com.synoza.models.learn.homeworks.HomeworkList
import kotlinx.serialization.builtins.ListSerializer

/** The sent homework list (HomeworkListFragment): its first page, and the data source of the pages after it. */
class HomeworkListViewModel : ListViewModel<List<HomeworkList<HomeworkList.Payload>>>(ListSerializer(HomeworkList)) {

    private val pageSize = 20
    val dataSource = HomeworkListDataSource(viewModelScope)

    init {
        load()
    }

    override suspend fun fetchPage() = runRetrofit {
        ActionViewModel.getRepository().getHomeworks(0, pageSize * 2, true).items
    }
}
