/*
 * Request body naming the subject to switch to by id.
 */
package com.synoza.api.requests

import kotlinx.serialization.Serializable

@Serializable
data class ChangeSubjectRequest(
    val subjectId: Int,
)
