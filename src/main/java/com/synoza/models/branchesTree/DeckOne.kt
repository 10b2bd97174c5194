/*
 * Holds one deck's full detail, decoded by kotlinx.serialization, adding its theory and
 * communicationLink to the same status fields.
 */
package com.synoza.models.branchesTree

import com.synoza.models.ClosedReason
import kotlinx.serialization.Serializable

/**
 * Only closedReason has a non-null default, NONE, used when the input omits it.
 */
@Serializable
data class DeckOne(
    val id: Int,
    val subjectId: Int,
    val branchId: Int,
    val name: String,
    val learned: Boolean,
    val open: Boolean,
    val closedReason: ClosedReason = ClosedReason.NONE,
    val available: Boolean,
    val percent: Float,

    val theory: DeckTheory,
    val videos: DeckResource,
    val communicationLink: String?,
    val words: DeckResource,
    val exercises: DeckResource,
    val exam: DeckExam?,
)
