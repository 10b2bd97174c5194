/*
 * Serializable branch record holding its level, access, pricing and progress data plus deck lists,
 * with defaults only for illustration, closed reason and selection.
 */
package com.synoza.models.branchesTree

import com.synoza.models.ApiFileUrl
import com.synoza.models.ClosedReason
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Because selected is marked Transient, it is left out when encoding and comes back as false after
 * decoding.
 */
@Serializable
data class Branch(
    val id: Int,
    val name: String,
    val description: String,
    val levelId: Int,
    val levelName: String,
    val levelOpen: Boolean,
    val illustrationImage: ApiFileUrl? = null,
    val levelClosedReason: ClosedReason = ClosedReason.NONE,
    val learned: Boolean,
    val open: Boolean,
    val color: String,
    val price: Float,
    val purchased: Boolean,
    val percent: Float,
    val rating: Int,
    val decks: List<DeckList>,
    @Transient val selected: Boolean = false,
)
