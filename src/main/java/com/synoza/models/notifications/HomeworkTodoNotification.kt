package com.synoza.models.notifications

import kotlinx.serialization.Serializable

/** Push payload of a new homework todo: its id and the user who set it. */
@Serializable
data class HomeworkTodoNotification(
    val id: Int,
    val user: HomeworkNotification.User
)
