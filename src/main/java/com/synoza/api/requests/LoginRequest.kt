/*
 * Serializable payload pairing an email with a password; neither field has a default.
 */
package com.synoza.api.requests

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val email: String,
    val password: String
)
