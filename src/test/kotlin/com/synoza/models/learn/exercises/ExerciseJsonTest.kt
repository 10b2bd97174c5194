/*
 * Decodes an ExerciseResponse through the shared App.json and checks that the exercise's data
 * takes the class that matches its numeric type. Types with no class fall back to
 * UnknownExerciseData.
 */
package com.synoza.models.learn.exercises

import com.synoza.App
import com.synoza.api.responses.ExerciseResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ExerciseJsonTest {

    /**
     * A whole response whose exercise has the given type and data; the extra unknownKey checks
     * that a key with no matching field does not make decoding fail.
     */
    private fun response(type: Int, data: String) = """
        {"exercise": {"id": 7, "type": $type, "title": "Put the words in order", "exercisesAttempts": 0,
                      "passed": false, "learned": false, "currentLearned": false, "position": 2,
                      "data": $data, "unknownKey": 1},
         "deck": {"id": 3, "name": "Greetings", "passed": false, "learned": false, "count": 5,
                  "passedCount": 1, "learnedCount": 0, "percent": 20.0, "exam": null}}
    """

    @Test
    fun dataIsDecodedAsTheClassOfItsType() {
        val json = response(5, """{"question": {"text": "Hello", "video": ""},
            "answer": {"words": ["good", "morning"], "inputWords": ["morning", "good"]},
            "appendix": {"pdf": null}}""")

        val exercise = App.json.decodeFromString(ExerciseResponse.serializer(), json).exercise

        val data = exercise.data as Exercise5Data
        assertEquals(listOf("good", "morning"), data.answer.words)
        assertEquals("Hello", data.question.text)
        assertEquals(2, exercise.position)
    }

    @Test
    fun unknownTypeFallsBackToUnknownData() {
        // Type 42 has no data class, so its data becomes UnknownExerciseData while the type number
        // itself stays readable.
        val exercise = App.json.decodeFromString(ExerciseResponse.serializer(), response(42, """{"whatever": true}""")).exercise

        assertTrue(exercise.data is UnknownExerciseData)
        assertEquals(42, exercise.type)
    }
}
