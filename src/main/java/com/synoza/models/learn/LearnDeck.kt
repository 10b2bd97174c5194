/*
 * Serializable per-deck learning progress: id, name, pass and learned flags, counts, percentage
 * and a nullable exam.
 */
package com.synoza.models.learn

import com.synoza.models.branchesTree.DeckExam
import kotlinx.serialization.Serializable

@Serializable
data class LearnDeck(
    val id: Int,
    val name: String,
    val passed: Boolean,
    val learned: Boolean,
    val count: Int,
    val passedCount: Int,
    val learnedCount: Int,
    val percent: Float,
    val exam: DeckExam?
)
