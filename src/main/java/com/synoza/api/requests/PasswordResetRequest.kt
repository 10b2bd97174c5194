/*
 * Serializable payload pairing a token with a new password; both fields are required.
 */
package com.synoza.api.requests

import kotlinx.serialization.Serializable

@Serializable
data class PasswordResetRequest(
    val token : String ,
    val password : String
)
