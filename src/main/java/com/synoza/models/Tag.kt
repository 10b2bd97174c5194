/*
 * Serializable tag record pairing a numeric id with name and category text.
 */
package com.synoza.models

import kotlinx.serialization.Serializable

@Serializable
data class Tag(
    val id: Int,
    val name: String,
    val category: String,
)
