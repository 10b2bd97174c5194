package com.synoza.models.learn.exercises

import android.graphics.PointF
import exercisedata.ExerciseData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Exercise6Data(
    val question: ExerciseDataQuestion,
    val answer: Answer,
    @SerialName("points") val pointPairs: List<@Serializable FloatArray>,
)  : ExerciseData(){
    /** The path the hint's arm shows first: [x, y] pairs, fractions of the letter image's size. */
    val points: List<PointF> get() = pointPairs.map { PointF(it[0], it[1]) }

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
