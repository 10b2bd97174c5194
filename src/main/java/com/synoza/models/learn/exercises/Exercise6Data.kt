package com.synoza.models.learn.exercises

import exercisedata.ExerciseData
import kotlinx.serialization.Serializable

@Serializable
data class Exercise6Data(
    val question: ExerciseDataQuestion,
    val answer: Answer
)  : ExerciseData(){
    /**
     * Each FloatArray serializes as a plain list of floats; lines nest one level deeper.
     */
    @Serializable
    data class Answer(
        val lines: List<List<@Serializable FloatArray>>,
        val points: List<@Serializable FloatArray>,
        val lineWidth: Float
    )
}
