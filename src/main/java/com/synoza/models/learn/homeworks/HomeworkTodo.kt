/*
 * Serializable homework task pairing an exercise question with its expected answer type, creation
 * and update times, and a nullable approval-code flag.
 */
package com.synoza.models.learn.homeworks

import com.synoza.models.learn.exercises.ExerciseDataQuestion
import kotlinx.serialization.Serializable

@Serializable
data class HomeworkTodo(
    val id: Int,
    val createdAt: Long,
    val updatedAt: Long,
    val question: ExerciseDataQuestion,

    val answerType: AnswerType,
    val hasCodeToApprove: Boolean?,
)
