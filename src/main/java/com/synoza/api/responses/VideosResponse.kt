/*
 * Serializable reply carrying a required LearnDeck, plus videos and rewards that decode as null
 * when absent.
 */
package com.synoza.api.responses

import com.synoza.models.Rewards
import com.synoza.models.learn.LearnDeck
import com.synoza.models.learn.Video
import kotlinx.serialization.Serializable

@Serializable
data class VideosResponse(
    val videos: List<Video>? = null,
    val deck: LearnDeck,
    val rewards: Rewards? = null,
)
