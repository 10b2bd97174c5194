/*
 * Serializable request body sending a word training's duration and its words as TrainingWordInfo
 * entries.
 */
package com.synoza.api.requests

import com.synoza.models.trainings.TrainingWordInfo
import kotlinx.serialization.Serializable

@Serializable
data class TrainingWordsFinishRequest(
    val duration: Long,
    val words: List<TrainingWordInfo>,
)
