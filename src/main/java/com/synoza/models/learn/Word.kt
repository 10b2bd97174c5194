/*
 * Serializable word record; audio, image and learnedInDeck default to null so input may omit them,
 * and only learned and currentLearned can change.
 */
package com.synoza.models.learn

import com.synoza.models.ApiFileUrl
import kotlinx.serialization.Serializable

@Serializable
data class Word(
    val id: Int,
    val source: String,
    val translation: String,
    val transcription: String,
    val audio: ApiFileUrl? = null,
    val image: ApiFileUrl? = null,
    val phrase: Boolean,
    val passed: Boolean,
    var learned: Boolean,
    var currentLearned: Boolean,
    val learnedInDeck: LearnedInDeck?=null
)
