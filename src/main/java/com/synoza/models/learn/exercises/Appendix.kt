/*
 * Serializable holder for an optional PDF file URL.
 */
package com.synoza.models.learn.exercises

import com.synoza.models.ApiFileUrl
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class Appendix(
    @Required val pdf: ApiFileUrl? = null
)
