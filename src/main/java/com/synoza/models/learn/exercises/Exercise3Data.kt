/*
 * Serializable ExerciseData subtype bundling a question, an appendix and its own nested Answer,
 * which carries an rtl flag plus sentence and inputWords string lists.
 */
package com.synoza.models.learn.exercises

import exercisedata.ExerciseData
import kotlinx.serialization.Serializable

@Serializable
data class Exercise3Data(
    val question: ExerciseDataQuestion,
    val answer: Answer,
    val appendix: Appendix
)  : ExerciseData(){
    @Serializable
    data class Answer(
        val rtl: Boolean,
        val sentence: List<String>,
        val inputWords: List<String>
    )
}
