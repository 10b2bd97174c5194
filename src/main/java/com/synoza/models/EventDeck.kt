/*
 * Serializable data holder that pairs an integer deck id with its name.
 */
package com.synoza.models

import kotlinx.serialization.Serializable

@Serializable
data class EventDeck(
    val id: Int,
    val name: String,
)
