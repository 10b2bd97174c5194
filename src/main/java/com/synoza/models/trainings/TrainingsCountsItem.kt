/*
 * Serializable counts for one group: total, learned and trained items.
 */
package com.synoza.models.trainings

import kotlinx.serialization.Serializable

@Serializable
data class TrainingsCountsItem(
    val count: Int,
    val learnedCount: Int,
    val trainedCount: Int
)
