package com.synoza.ui.homework

import androidx.lifecycle.SavedStateHandle
import app.data.DataViewModel
import app.homework.HomeworkScreenLoadDataSuspend
import app.util2.EventStateFlow
import com.synoza.models.learn.homeworks.HomeworkOne

/**
 * HomeworkScreen's homework ("homeworkId" argument), loaded from the server; an edited answer is
 * sent by [editHomework], and [events] tells the screen it was saved.
 */
class HomeworkScreenViewModel(state: SavedStateHandle) : DataViewModel<HomeworkOne<HomeworkOne.HomeworkData>>() {

    enum class Action { EDIT_HOMEWORK }

    /** Throws at construction if the "homeworkId" argument is absent. */
    val homeworkId = state.get<Int>("homeworkId")!!

    val events = EventStateFlow<Unit>()

    init {
        load()
    }

    override suspend fun loadData() = HomeworkScreenLoadDataSuspend(this)()
}
