package app.homework

import app.data.ActionViewModel
import com.synoza.ui.homework.HomeworkTodoScreenViewModel

class HomeworkTodoLoadDataSuspend(val viewModel: HomeworkTodoScreenViewModel) {
    /**
     * Returns the whole getTodoHomework response, not just an item.
     */
    suspend operator fun invoke() = ActionViewModel.getRepository().getTodoHomework(viewModel.homeworkId)
}
