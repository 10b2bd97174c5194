/*
 * Serializable training record with counts, timing and its branches, plus a local selected flag
 * kept out of serialization.
 */
package com.synoza.models.trainings

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class Training(
    val id: Int,
    val createdAt: Long,
    val updatedAt: Long,
    val wordsCount: Int,
    val phrasesCount: Int,
    val wordsTrainedCount: Int,
    val phrasesTrainedCount: Int,
    val duration: Long,
    val branches: List<TrainingBranch>
) {
    /**
     * Not encoded, so decoded instances start false.
     */
    @Transient
    var selected = false
}
