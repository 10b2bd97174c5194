/*
 * Serializable token record carrying its own, company and subject integer ids.
 */
package com.synoza.api.responses

import kotlinx.serialization.Serializable

@Serializable
data class TokenResponse(
    val id: Int,
    val companyId: Int,
    val subjectId: Int,
    val token: String
)
