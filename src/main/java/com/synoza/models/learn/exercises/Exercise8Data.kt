/*
 * Serializable exercise payload with a question and an appendix, whose answer is nested string
 * lists; inner list sizes aren't checked here.
 */
package com.synoza.models.learn.exercises

import exercisedata.ExerciseData
import kotlinx.serialization.Serializable

@Serializable
data class Exercise8Data(
    val question: ExerciseDataQuestion,
    val answer: Answer,
    val appendix: Appendix,
) : ExerciseData() {
    @Serializable
    data class Answer(val pairs: List<List<String>>)
}
