/*
 * Serializable pair identifying a deck by id and name.
 */
package com.synoza.models.learn

import kotlinx.serialization.Serializable

@Serializable
data class LearnedInDeck(
    val deckId: Int,
    val deckName: String
)
