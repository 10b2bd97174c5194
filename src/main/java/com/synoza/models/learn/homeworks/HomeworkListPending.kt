/*
 * Models one entry of a pending homework list whose "data" payload type depends on its "type"
 * value. The companion object acts as the serializer: when decoding it reads "type" from the raw
 * JSON object, and when encoding it uses the enum name. Both routes go through serializerForType,
 * which returns a HomeworkListPending serializer bound to ExerciseData, HomeworkTodoData or
 * UnknownData.
 */
package com.synoza.models.learn.homeworks

import com.synoza.models.Level
import com.synoza.models.learn.exercises.ExerciseDataQuestion
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import app.util2.JsonContentSelectingSerializer

@Serializable
data class HomeworkListPending<T: HomeworkListPending.PendingData>(
    val id: Int,
    val createdAt: Long,
    val updatedAt: Long,
    val type: HomeworkType,
    val data: T,
) {

    /**
     * Common bound for the payload types; it has no serializer of its own, so the companion must
     * pick the concrete one.
     */
    abstract class PendingData

    @Serializable
    data class ExerciseData(
        val id: Int,
        val question: ExerciseDataQuestion,
        val level: Level,
        val branch: Branch,
        val deck: Deck,
    ) : PendingData() {

        @Serializable
        data class Branch(
            val id: Int,
            val name: String,
            val open: Boolean,
        )

        @Serializable
        data class Deck(
            val id: Int,
            val name: String,
            val open: Boolean,
        )
    }

    @Serializable
    data class HomeworkTodoData(
        val id: Int,
        val question: ExerciseDataQuestion,
    ) : PendingData()

    /**
     * Has no fields; used for any type value the companion does not recognise.
     */
    @Serializable
    class UnknownData: PendingData()

    // Picks the serializer for the "data" payload from the "type" value.
    companion object : JsonContentSelectingSerializer<HomeworkListPending<PendingData>>("HomeworkListPending") {

        override fun selectSerializer(element: JsonElement): KSerializer<HomeworkListPending<PendingData>> {
            // A missing "type" key gives null, which falls to UnknownData; a non-object element or
            // non-primitive "type" makes jsonObject or jsonPrimitive throw.
            val type = element.jsonObject["type"]?.jsonPrimitive?.content
            return serializerForType(type)
        }

        override fun serializerFor(value: HomeworkListPending<PendingData>): KSerializer<HomeworkListPending<PendingData>> {
            // Encoding relies on the enum constant name matching the same strings that decoding
            // reads.
            return serializerForType(value.type.name)
        }

        fun serializerForType(type: String?): KSerializer<HomeworkListPending<PendingData>> {
            // Uppercasing makes matching case-insensitive, so "exercise" picks ExerciseData; the
            // unchecked casts widen each typed serializer to PendingData.
            return when (type?.uppercase()) {
                "EXERCISE" -> HomeworkListPending.serializer(ExerciseData.serializer()) as KSerializer<HomeworkListPending<PendingData>>
                "HOMEWORK_TODO" -> HomeworkListPending.serializer(HomeworkTodoData.serializer()) as KSerializer<HomeworkListPending<PendingData>>
                else -> HomeworkListPending.serializer(UnknownData.serializer()) as KSerializer<HomeworkListPending<PendingData>>
            }
        }
    }
}
