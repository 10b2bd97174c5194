/*
 * Serializable word entry that records its branch and deck ids, plus runtime-only fields kept out
 * of serialization.
 */
package com.synoza.models.wordList

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class WordListWord(
    val id: Int,
    val branchId: Int,
    val deckId: Int,
    val source: String,
    val translation: String,
    val phrase: Boolean,
    var currentLearned: Boolean
) {
    /**
     * Lives outside the constructor, so it is neither serialized nor counted in equals or
     * hashCode.
     */
    @Transient
    val sameWords: ArrayList<WordListWord> = arrayListOf()

    @Transient
    var extra: String = ""

    /**
     * Lists sameWords by id only, so mutually linked words print without recursion.
     */
    override fun toString(): String {
        return "${WordListWord::class.simpleName}(id=$id, branchId=$branchId, deckId=$deckId, source=$source, translation=$translation, phrase=$phrase, currentLearned=$currentLearned, sameWords=${sameWords.map { it.id }})"
    }
}
