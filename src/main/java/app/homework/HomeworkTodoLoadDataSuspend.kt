package app.homework

import app.data.ApiProvider
import com.synoza.ui.homework.HomeworkTodoScreenViewModel

class HomeworkTodoLoadDataSuspend(val viewModel: HomeworkTodoScreenViewModel) {
    /**
     * Returns the whole getTodoHomework response, not just an item.
     */
    suspend operator fun invoke() = ApiProvider.api().getTodoHomework(viewModel.homeworkId)
}
