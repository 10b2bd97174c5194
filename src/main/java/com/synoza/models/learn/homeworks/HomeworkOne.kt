/*
 * Models one homework record whose `data` payload class depends on its `type`, plus the serializer
 * that makes that choice. `HomeworkOne` is generic over a `HomeworkData` subclass, and
 * `HomeworkListSerializer` maps a type string to `serializer(...)` built with the matching payload
 * serializer. `selectSerializer` takes the string from the JSON object's `type` key, while
 * `serializerFor` takes it from the value's `type` enum name.
 */
package com.synoza.models.learn.homeworks

import com.synoza.models.ApiFileUrl
import com.synoza.models.learn.exercises.ExerciseDataQuestion
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import app.util2.JsonContentSelectingSerializer

@Serializable
data class HomeworkOne<T : HomeworkOne.HomeworkData>(
    val id:Int,
    val createdAt:Long,
    val updatedAt:Long,
    val status:HomeworkStatus,
    val answerType:AnswerType,
    val unwatched:Boolean,
    val type:HomeworkType,
    val data:T,
    val userData:UserData,
    val teacherData: TeacherData? = null,
    val approvedByStudent:Boolean
){
    /**
     * Base for the payload classes below and the bound on `T`.
     */
    abstract class HomeworkData{}

    @Serializable
    data class HomeworkTodoData(
        val id:Int,
        val question: ExerciseDataQuestion,
        val hasCodeToApprove:Boolean
    ):HomeworkData()

    @Serializable
    data class ExerciseData(
        val id:Int,
        val question:ExerciseDataQuestion
    ):HomeworkData()

    /**
     * Fallback payload with no fields, used for any type string without its own mapping.
     */
    @Serializable
    class UnknownData : HomeworkData() {}

    @Serializable
    data class TeacherData(
        val createdAt: Long,
        val updatedAt: Long,
        val comment: String,
        val review: String,
        val audio: ApiFileUrl? = null,
        val audioComment: ApiFileUrl? = null,
        val image: ApiFileUrl? = null
    ) {}

    @Serializable
    data class UserData(
        val createdAt: Long,
        val updatedAt: Long,
        val text: String,
        val audio: ApiFileUrl? = null,
        val photos: List<ApiFileUrl>
    ) {}

    /**
     * Chooses the serializer for the `data` field from the homework's `type`;
     * unrecognised types fall back to [UnknownData].
     */
    class HomeworkListSerializer :
        JsonContentSelectingSerializer<HomeworkOne<HomeworkData>>(name = "HomeworkList") {
        override fun selectSerializer(element: JsonElement): KSerializer<HomeworkOne<HomeworkData>> {
            val jsonObject = element.jsonObject
            // A missing `type` key yields null and so maps to `UnknownData`; `jsonObject` and
            // `jsonPrimitive` throw if the element or the field has the wrong JSON shape.
            val typeString = jsonObject["type"]?.jsonPrimitive?.content
            return serializerForType(typeString);
        }

        fun serializerForType(type: String?): KSerializer<HomeworkOne<HomeworkData>> {
            // Uppercasing makes matching case-insensitive, so "exercise" selects `ExerciseData`.
            // The cast is unchecked because each branch builds a serializer for a specific payload
            // type, not for `HomeworkData`.
            @Suppress("UNCHECKED_CAST")
            return when (type?.uppercase()) {
                "EXERCISE" -> serializer(ExerciseData.serializer())
                "HOMEWORK_TODO" -> serializer(HomeworkTodoData.serializer())
                else -> serializer(UnknownData.serializer())
            } as KSerializer<HomeworkOne<HomeworkData>>
        }

        /**
         * The enum constant's name goes through the same mapping as the JSON string, so encoding
         * and decoding pick the same payload serializer.
         */
        override fun serializerFor(value: HomeworkOne<HomeworkData>): KSerializer<HomeworkOne<HomeworkData>> {
            val data = value
            return serializerForType(data.type.name)
        }
    }

    companion object {
        /**
         * One shared instance for callers to pass wherever a `HomeworkOne<HomeworkData>`
         * serializer is needed.
         */
        val homeworkListSerializer = HomeworkListSerializer()
    }
}
