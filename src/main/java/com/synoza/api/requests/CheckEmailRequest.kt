/*
 * Serializable request body holding an email address to check.
 */
package com.synoza.api.requests

import kotlinx.serialization.Serializable

@Serializable
data class CheckEmailRequest(val email: String)
