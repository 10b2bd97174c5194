/*
 * Serializable pair of count groups, one for words and one for phrases.
 */
package com.synoza.models.trainings

import kotlinx.serialization.Serializable

@Serializable
data class TrainingsCounts(
    val words: TrainingsCountsItem,
    val phrases: TrainingsCountsItem
)
