/*
 * Serializable pair of the next level's name and its reward image.
 */
package com.synoza.models

import kotlinx.serialization.Serializable

@Serializable
data class NextLevelReward(
    val levelName: String,
    val levelRewardImage: ApiFileUrl
)
