/*
 * A serializable notification payload that pairs a homework's id, status and type with a user and
 * an optional deck, each held as a nested serializable class.
 */
package com.synoza.models.notifications

import com.synoza.models.learn.homeworks.HomeworkStatus
import com.synoza.models.learn.homeworks.HomeworkType
import kotlinx.serialization.Serializable

/**
 * Deck defaults to null, so decoded input may leave it out.
 */
@Serializable
data class HomeworkNotification(
    val homework: Homework,
    val deck: Deck? = null,
    val user: User

) {

    @Serializable
    data class Homework(val id: Int, val status: HomeworkStatus, val type: HomeworkType)

    @Serializable
    data class Deck(val id: Int, val name: String)

    @Serializable
    data class User(val id: Int, val name: String)

}
