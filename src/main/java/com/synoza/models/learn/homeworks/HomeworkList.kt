/*
 * Models one homework entry whose data payload class depends on its type, and its companion serves
 * as the serializer for the whole entry. Decoding reads the "type" string from the JSON object and
 * encoding reads the type enum's name. Both map that string to a HomeworkList serializer built for
 * the matching payload class.
 */
package com.synoza.models.learn.homeworks

import com.synoza.models.learn.exercises.ExerciseDataQuestion
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import app.util2.JsonContentSelectingSerializer
import java.util.Locale

@Serializable
data class HomeworkList<out T : HomeworkList.Payload>(
    val id: Int,
    val createdAt: Long,
    val updatedAt: Long,
    val answerType: AnswerType,
    val status: HomeworkStatus,
    val unwatched: Boolean,
    val type: HomeworkType,
    val data: T
) {

    // Picks the payload serializer from the "type" field.
    companion object : JsonContentSelectingSerializer<HomeworkList<Payload>>("HomeworkList") {
        override fun selectSerializer(element: JsonElement): KSerializer<HomeworkList<Payload>> {
            val type = element.jsonObject["type"]
            // A missing "type" key gives null, which falls through to UnknownData.
            return selectSerializer(type?.jsonPrimitive?.content)
        }

        override fun serializerFor(value: HomeworkList<Payload>): KSerializer<HomeworkList<Payload>> {
            // The enum constant's name goes through the same mapping, so encoding and decoding
            // choose payloads by one rule.
            return selectSerializer(value.type.name)
        }

        fun selectSerializer(type: String?): KSerializer<HomeworkList<Payload>> {
            // Locale.ROOT makes "exercise" and "Exercise" both become "EXERCISE" whatever the
            // default locale's case rules are.
            return when (type?.uppercase(Locale.ROOT)) {
                "EXERCISE" -> HomeworkList.serializer(ExerciseData.serializer())
                "HOMEWORK_TODO" -> HomeworkList.serializer(HomeworkTodoData.serializer())
                else -> HomeworkList.serializer(UnknownData.serializer())
            } as KSerializer<HomeworkList<Payload>>
        }
    }


    @Serializable
    data class ExerciseData(
        val id: Int,
        val question: ExerciseDataQuestion,
        val branch: Branch,
        val deck: Deck
    ) : Payload() {
        @Serializable
        data class Branch(
            val id: Int,
            val name: String
        )

        @Serializable
        data class Deck(
            val id: Int,
            val name: String
        )
    }

    @Serializable
    data class HomeworkTodoData(
        val id: Int,
        val question: ExerciseDataQuestion
    ) : Payload()

    /**
     * Fallback payload with no properties, used for any unrecognised or absent type.
     */
    @Serializable
    class UnknownData : Payload()

    /**
     * Common base that bounds T, so one companion can hand out serializers for every payload
     * class.
     */
    abstract class Payload
}
