/*
 * Serializable id and name pair that News may reference as deck.
 */
package com.synoza.models

import kotlinx.serialization.Serializable

@Serializable
data class NewsDeck(
    val id: Int,
    val name: String
)
