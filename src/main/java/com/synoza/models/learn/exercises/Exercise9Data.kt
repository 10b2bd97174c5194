package com.synoza.models.learn.exercises

import exercisedata.ExerciseData
import kotlinx.serialization.Serializable

/**
 * Fill the gaps: the sentence's words in order, and the words offered to choose from.
 */
@Serializable
data class Exercise9Data(
    val question: ExerciseDataQuestion,
    val answer: Answer,
    val appendix: Appendix,
) : ExerciseData() {
    @Serializable
    data class Answer(
        val sentence: List<String>,
        val options: List<String>
    )
}
