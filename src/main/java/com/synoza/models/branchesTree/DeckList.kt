/*
 * Holds one deck's summary, decoded by kotlinx.serialization: status flags, progress percent,
 * resources and the optional exam, with theory reduced to a hasTheory flag.
 */
package com.synoza.models.branchesTree

import com.synoza.models.ApiFileUrl
import com.synoza.models.ClosedReason
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class DeckList(
    val id: Int,
    val subjectId: Int,
    val branchId: Int,
    val name: String,
    val learned: Boolean,
    val open: Boolean,
    val illustrationImage: ApiFileUrl? = null,
    val closedReason: ClosedReason = ClosedReason.NONE,
    val available: Boolean,
    val percent: Float,

    val hasTheory: Boolean,
    val videos: DeckResource,
    val words: DeckResource,
    val exercises: DeckResource,
    val exam: DeckExam?,

    @Transient
    val selected: Boolean = false,
)
