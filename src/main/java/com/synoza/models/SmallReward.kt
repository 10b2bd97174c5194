/*
 * Serializable holder of the points value used as the small tier in Rewards.
 */
package com.synoza.models

import kotlinx.serialization.Serializable

@Serializable
data class SmallReward(
    val points: Int
)
