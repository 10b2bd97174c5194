/*
 * Serializable record of an id, a name and a Long date, each under its JSON key.
 */
package com.synoza.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReviewToProvide(
    @SerialName("id")
    val id: Int,
    @SerialName("name")
    val name: String,
    @SerialName("date")
    val date: Long
)
