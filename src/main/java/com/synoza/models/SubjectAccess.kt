/*
 * Serializable access period in which endDate may be null but dayCount must always be present.
 */
package com.synoza.models

import kotlinx.serialization.Serializable

@Serializable
data class SubjectAccess (
    val endDate: Long?,
    val dayCount: Int
)
