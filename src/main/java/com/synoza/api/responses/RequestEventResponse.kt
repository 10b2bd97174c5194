/*
 * Serializable reply whose only content is a required message string.
 */
package com.synoza.api.responses

import kotlinx.serialization.Serializable

@Serializable
data class RequestEventResponse(
    val message: String,
)
