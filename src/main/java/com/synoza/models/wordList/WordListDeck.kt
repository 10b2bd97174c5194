/*
 * Serializable deck of words that sits in a branch's list.
 */
package com.synoza.models.wordList

import kotlinx.serialization.Serializable

@Serializable
data class WordListDeck(
    val id: Int,
    val name: String,
    val words: List<WordListWord>
)
