/*
 * Serializable ExerciseData subtype that pairs a question and appendix with its own nested Answer,
 * holding two plain string lists: words and inputWords.
 */
package com.synoza.models.learn.exercises

import exercisedata.ExerciseData
import kotlinx.serialization.Serializable

@Serializable
data class Exercise5Data(
    val question: ExerciseDataQuestion,
    val answer: Answer,
    val appendix: Appendix
) : ExerciseData() {
    @Serializable
    data class Answer(
        val words: List<String>,
        val inputWords: List<String>
    )
}
