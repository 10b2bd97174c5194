package com.synoza.api.responses

import com.synoza.models.Rewards
import com.synoza.models.learn.LearnDeck
import com.synoza.models.learn.exercises.Exercise
import exercisedata.ExerciseData
import kotlin.random.Random
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * random takes part in equals and hashCode, so identical payloads almost never compare equal.
 * Absent rewards decode as null.
 */
@Serializable
data class ExerciseResponse(
    @Serializable(with = Exercise.ExercisePolymorphicSerializer::class)
    val exercise: Exercise<ExerciseData>,
    val deck: LearnDeck,
    val rewards: Rewards? = null,
    /** Not serialized; a fresh random value is drawn for every instance, including deserialized ones. */
    @Transient val random: Int = Random.nextInt(),
)
