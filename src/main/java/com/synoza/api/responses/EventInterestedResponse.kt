/*
 * Serializable response body that holds a single required message string.
 */
package com.synoza.api.responses

import kotlinx.serialization.Serializable

@Serializable
data class EventInterestedResponse(
    val message: String,
)
