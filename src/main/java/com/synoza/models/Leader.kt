/*
 * Serializable leader profile; every property defaults to null, so decoding tolerates absent keys.
 */
package com.synoza.models

import kotlinx.serialization.Serializable

/**
 * Photo and public-field settings reuse the shared ApiFileUrl and FieldsToBePublic models.
 */
@Serializable
data class Leader(
    val id: Int? = null,
    val name: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val points: Int? = null,
    val photo: ApiFileUrl? = null,
    val spendTime: Int? = null,
    val aboutMe: String? = null,
    val personalLink: String? = null,
    val fieldsToBePublic: FieldsToBePublic? = null
)
