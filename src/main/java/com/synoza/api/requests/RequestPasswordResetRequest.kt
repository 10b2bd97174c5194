/*
 * Serializable payload carrying only the email string, which has no default.
 */
package com.synoza.api.requests

import kotlinx.serialization.Serializable

@Serializable
data class RequestPasswordResetRequest(
    val email : String
)
