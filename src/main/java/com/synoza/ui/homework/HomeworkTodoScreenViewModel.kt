package com.synoza.ui.homework

import androidx.lifecycle.SavedStateHandle
import app.data.DataViewModel
import app.homework.HomeworkTodoLoadDataSuspend
import app.util2.EventStateFlow
import com.synoza.models.learn.homeworks.HomeworkTodo

/**
 * HomeworkTodoScreen's to-do homework ("homeworkTodoId" argument), loaded from the server; its
 * answer is sent by [sendTodoHomework], and [events] tells the screen it was sent.
 */
class HomeworkTodoScreenViewModel(state: SavedStateHandle) : DataViewModel<HomeworkTodo>() {

    enum class Action { SEND_HOMEWORK_TODO }

    /** Throws at construction if the "homeworkTodoId" argument is absent. */
    val homeworkId = state.get<Int>("homeworkTodoId")!!

    val events = EventStateFlow<Unit>()

    init {
        load()
    }

    override suspend fun loadData() = HomeworkTodoLoadDataSuspend(this)()
}
