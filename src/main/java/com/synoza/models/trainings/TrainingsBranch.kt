/*
 * Serializable training branch with its level, color and learned count, plus a local selection
 * flag.
 */
package com.synoza.models.trainings

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class TrainingsBranch(
    val id: Int,
    val name: String,
    val levelName: String,
    val color: String,
    val learnedCount: Int
) {
    /**
     * Kept out of serialization, so it needs a default and starts false after decoding.
     */
    @Transient
    var selected: Boolean = false
}
