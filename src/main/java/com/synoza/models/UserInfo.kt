/*
 * Serializable user profile with contact, subject, demo and visibility data, plus a usability
 * check.
 */
package com.synoza.models

import kotlinx.serialization.Serializable

@Serializable
data class UserInfo(
    val id: Int,
    val name: String,
    val email: String,
    val phone: String,
    val aboutMe: String,
    val demoStartAt: Long?,
    val personalLink: String,
    val certificate: ApiFileUrl?,
    val certificates: List<Certificate>?,
    val photo: ApiFileUrl?,
    val subject: Subject,
    val subjectAccess: SubjectAccess?,
    val logging: Boolean? = null,
    val isActive: Boolean,
    val isDemoMode: Boolean,
    val fieldsToBePublic: FieldsToBePublic
) {
    /**
     * True if either flag is set; demoStartAt is not consulted here.
     */
    fun isUsable() = isActive || isDemoMode
}
