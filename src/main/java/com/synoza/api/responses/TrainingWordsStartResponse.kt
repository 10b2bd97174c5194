/*
 * Serializable pairing of an integer id with a list of TrainingWord items.
 */
package com.synoza.api.responses

import com.synoza.models.trainings.TrainingWord
import kotlinx.serialization.Serializable

@Serializable
data class TrainingWordsStartResponse(
    val id: Int,
    val words: List<TrainingWord>
)
