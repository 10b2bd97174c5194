/*
 * Serializable deck theory: HTML text plus an optional PDF file reference.
 */
package com.synoza.models.branchesTree

import com.synoza.models.ApiFileUrl
import kotlinx.serialization.Serializable

@Serializable
data class DeckTheory(
    val html: String,
    val pdf: ApiFileUrl? = null, // optional
)
