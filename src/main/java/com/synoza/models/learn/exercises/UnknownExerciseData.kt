/*
 * ExerciseData subtype with no fields, so it serializes no properties of its own.
 */
package com.synoza.models.learn.exercises

import exercisedata.ExerciseData
import kotlinx.serialization.Serializable

@Serializable
class UnknownExerciseData : ExerciseData()
