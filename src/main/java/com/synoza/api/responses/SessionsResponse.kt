/*
 * Serializable response whose optional rewards default to null when absent from the input.
 */
package com.synoza.api.responses

import com.synoza.models.Rewards
import kotlinx.serialization.Serializable

@Serializable
data class SessionsResponse(
    val rewards: Rewards? = null
)
