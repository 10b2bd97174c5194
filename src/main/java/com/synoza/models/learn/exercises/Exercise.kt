/*
 * Models an exercise whose data payload type depends on an integer type code. Decoding reads the
 * JSON "type" field to choose a serializer, while encoding uses the value's type property, so both
 * directions go through one mapping.
 */
package com.synoza.models.learn.exercises

import exercisedata.ExerciseData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import app.util2.JsonContentSelectingSerializer

@Serializable
data class Exercise<out T: ExerciseData>(
    val id: Int,
    val type: Int,
    val title: String,
    val exercisesAttempts: Int,
    val passed: Boolean,
    val learned: Boolean,
    val currentLearned: Boolean,
    val position: Int,
    val data: T,
) {
    // Picks the serializer for the exercise data from the numeric "type" field.
    companion object ExercisePolymorphicSerializer: JsonContentSelectingSerializer<Exercise<ExerciseData>>("Exercise") {
        /**
         * Unchecked cast: each branch yields a serializer for a concrete data type, treated as one
         * for the ExerciseData base.
         */
        @Suppress("UNCHECKED_CAST")
        fun serializerForType(type: Int): KSerializer<Exercise<ExerciseData>> {
            // Codes with no listed branch, such as 4 or 10, fall back to UnknownExerciseData
            // instead of failing.
            return when (type) {
                3 -> serializer(Exercise3Data.serializer())
                5 -> serializer(Exercise5Data.serializer())
                6 -> serializer(Exercise6Data.serializer())
                7 -> serializer(Exercise7Data.serializer())
                8 -> serializer(Exercise8Data.serializer())
                9 -> serializer(Exercise9Data.serializer())
                11 -> serializer(Exercise11Data.serializer())
                else -> serializer(UnknownExerciseData.serializer())
            } as KSerializer<Exercise<ExerciseData>>
        }

        override fun selectSerializer(element: JsonElement): KSerializer<Exercise<ExerciseData>> {
            // A missing "type" key yields -1, which routes to the unknown-data serializer; a
            // non-integer value makes the int accessor throw.
            val expected = element.jsonObject["type"]?.jsonPrimitive?.int ?: -1
            return serializerForType(expected)
        }

        override fun serializerFor(value: Exercise<ExerciseData>): KSerializer<Exercise<ExerciseData>> {
            return serializerForType(value.type)
        }
    }
}
