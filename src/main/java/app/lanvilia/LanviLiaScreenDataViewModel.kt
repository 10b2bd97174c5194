/*
 * Loads the first screen of trainings as a serializable list and owns the paging source for later
 * pages. loadData asks the repository for pageSize * 2 = 40 trainings from offset 0.
 */
package app.lanvilia

import androidx.lifecycle.viewModelScope
import app.data.ActionViewModel
import app.data.DataViewModel
import com.synoza.api.runRetrofit
import com.synoza.models.trainings.Training
import kotlinx.serialization.builtins.ListSerializer

class LanviLiaScreenDataViewModel :
    DataViewModel<List<Training>>(ListSerializer(Training.serializer())) {
    val pageSize = 20

    /**
     * Tied to viewModelScope, so its page loads end when the ViewModel is cleared.
     */
    val dataSource = TrainingsDataSource(coroutineScope = viewModelScope)

    override suspend fun loadData(): List<Training> {
        return runRetrofit {
            ActionViewModel.getRepository()
                .getTrainingsWords(skip = 0, limit = pageSize * 2)
        }
    }

    /**
     * Placed after the property initializers, so pageSize and dataSource are already set when load
     * starts.
     */
    init {
        load()
    }
}
