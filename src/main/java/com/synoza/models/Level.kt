/*
 * Serializable level with its point threshold, points held, image and open state.
 */
package com.synoza.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Selected is transient, so decoding always yields false; missing closedReason becomes NONE.
 */
@Serializable
data class Level(
    val id: Int,
    val name: String,
    val points: Int,
    val havePoints: Int,
    val image: ApiFileUrl,
    val open: Boolean,
    val closedReason: ClosedReason = ClosedReason.NONE,
    @Transient
    val selected: Boolean = false
)
