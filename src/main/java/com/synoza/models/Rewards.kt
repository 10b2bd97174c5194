/*
 * Groups optional small, medium, large and next-level rewards into one serializable object.
 */
package com.synoza.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every tier defaults to null, so JSON lacking a tier still decodes.
 */
@Serializable
data class Rewards(
    @SerialName("small")
    val small: SmallReward? = null,
    @SerialName("medium")
    val medium: MediumReward? = null,
    @SerialName("large")
    val large: LargeReward? = null,
    @SerialName("nextLevel")
    val nextLevel: NextLevelReward? = null,
)
