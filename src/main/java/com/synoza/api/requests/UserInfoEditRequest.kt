/*
 * Holds a profile edit sent to the API, encoded with kotlinx.serialization.
 */
package com.synoza.api.requests

import com.synoza.models.FieldsToBePublic
import com.synoza.models.UploadApiFile
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null except fieldsToBePublic, which defaults to a new
 * FieldsToBePublic.
 */
@Serializable
data class UserInfoEditRequest(
    val name: String? = null,
    val email: String? = null,
    val currentPassword: String? = null,
    val newPassword: String? = null,
    val phone: String? = null,
    val photo: UploadApiFile? = null,
    val personalLink: String? = null,
    val aboutMe: String? = null,
    val fieldsToBePublic: FieldsToBePublic = FieldsToBePublic()
)
