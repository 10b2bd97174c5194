/*
 * Serializable record of whether the word with wordId was trained, and its training date.
 */
package com.synoza.models.trainings

import kotlinx.serialization.Serializable

@Serializable
data class TrainingWordInfo(
    val wordId: Int,
    val trainingDate: Long,
    val trained: Boolean
)
