/*
 * Serializable branch record: identifier, name, level name and color string.
 */
package com.synoza.models.trainings

import kotlinx.serialization.Serializable

@Serializable
data class TrainingBranch(
    val id: Int,
    val name: String,
    val levelName: String,
    val color: String
)
