package app.homework

import app.data.ApiProvider
import com.synoza.ui.homework.HomeworkScreenViewModel

class HomeworkScreenLoadDataSuspend(val viewModel: HomeworkScreenViewModel) {
    /**
     * Passes true with viewModel.homeworkId and returns only the response's item.
     */
    suspend operator fun invoke() = ApiProvider.api().getHomework(viewModel.homeworkId, true).item
}
