/*
 * Serializable item pairing a RewardItemType with string content; LargeReward holds a list of
 * these.
 */
package com.synoza.models

import kotlinx.serialization.Serializable

@Serializable
data class LargeRewardItem(
    val type: RewardItemType,
    val content: String
)
