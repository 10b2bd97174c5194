package com.synoza.models.learn.exercises

import com.synoza.models.ApiFileUrl
import exercisedata.ExerciseData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A question answered by choosing texts, images or audios, or by typing. The appendix is read as
 * the exercise's hint.
 */
@Serializable
data class Exercise11Data(
    val question: ExerciseDataQuestion,
    val answer: Answer,
    @SerialName("appendix")
    val hint: Appendix,
) : ExerciseData() {
    /** Only the list of the answer's type is filled; keyboardAnswer is the typed answer. */
    @Serializable
    data class Answer(
        val type: AnswerType,
        val text: List<TextAnswer> = emptyList(),
        val image: List<ImageAnswer> = emptyList(),
        val audio: List<AudioAnswer> = emptyList(),
        val keyboardAnswer: String = "",
        /** Whether one correct option is enough; otherwise every one must be chosen. */
        val partialAllowed: Boolean = false,
    ) {
        @Serializable
        enum class AnswerType {
            SELECT_TEXT,
            SELECT_IMAGE,
            SELECT_AUDIO,
            KEYBOARD
        }

        @Serializable
        data class TextAnswer(val label: String, val correct: Boolean, val comment: String? = null)

        @Serializable
        data class ImageAnswer(val image: ApiFileUrl, val correct: Boolean)

        @Serializable
        data class AudioAnswer(val audio: ApiFileUrl, val correct: Boolean)

        companion object {
            /** An empty text choice. */
            val DEFAULT = Answer(AnswerType.SELECT_TEXT)
        }
    }
}
