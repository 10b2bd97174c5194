package com.synoza.models

import kotlinx.serialization.Serializable

/**
 * Absent fields decode as true (public), but an explicit null stays null.
 */
@Serializable
data class FieldsToBePublic(
    val email: Boolean? = true, // True = public, False = private
    val phone: Boolean? = true, // True = public, False = private
    val photo: Boolean? = true,
    val aboutMe: Boolean? = true,
    val personalLink: Boolean? = true,
)
