/*
 * Serializable exercise payload made of a question, an appendix and a nested answer with its type,
 * an approval flag and optional homework.
 */
package com.synoza.models.learn.exercises

import com.synoza.models.learn.homeworks.AnswerType
import com.synoza.models.learn.homeworks.HomeworkOne
import exercisedata.ExerciseData
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class Exercise7Data(
    val question: ExerciseDataQuestion,
    val answer: Answer,
    val appendix: Appendix,
) : ExerciseData() {
    @Serializable
    data class Answer(
        val answerType: AnswerType,
        val hasCodeToApprove: Boolean,
        @Serializable(with = HomeworkOne.HomeworkListSerializer::class)
        val homework: HomeworkOne<@Contextual HomeworkOne.HomeworkData>? = null,
    )
}
