package com.synoza.models

import kotlinx.serialization.Serializable

/**
 * A reward composed of multiple items.
 * @param title The title of the reward
 * @param nextAction The next action to take after the reward
 * @param nextId The id for the next action, -1 if not set
 * @param showConfetti Whether confetti is shown with the reward
 * @param items The items in the reward
 */
@Serializable
data class LargeReward(
    val title: String,
    val nextAction: RewardNextAction,
    val nextId: Int = -1,
    val showConfetti: Boolean,
    val items: List<LargeRewardItem>
)
