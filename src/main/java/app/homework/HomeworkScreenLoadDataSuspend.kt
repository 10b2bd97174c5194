/*
 * Suspends while it loads the view model's homework by id from the shared repository, and returns
 * only its item.
 */
package app.homework

import app.data.ActionViewModel
import com.synoza.ui.homework.HomeworkScreenViewModel

class HomeworkScreenLoadDataSuspend(val viewModel: HomeworkScreenViewModel) {
    suspend operator fun invoke() = ActionViewModel.getRepository().getHomework(viewModel.homeworkId, true).item
}
