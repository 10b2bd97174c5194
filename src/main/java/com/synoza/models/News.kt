/*
 * Serializable news entry with text, image, URL and an optional deck.
 */
package com.synoza.models

import kotlinx.serialization.Serializable

@Serializable
data class News(
    val id: Int,
    val name: String,
    val content: String,
    val image: ApiFileUrl,
    val deck: NewsDeck? = null,
    val url: String
)
