package com.synoza.models.learn.exercises

import exercisedata.ExerciseData
import kotlinx.serialization.Serializable

/**
 * Fill the gaps: the sentence's words in order, and the words offered to choose from. A word of
 * the sentence that is offered is a gap to fill with a word chosen, one that is [Answer.typed] a gap
 * to type.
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
        val options: List<String>,
        val typed: List<String> = emptyList(),
    )
}
