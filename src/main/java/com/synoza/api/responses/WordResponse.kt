/*
 * Serializable reply bundling a Word, its LearnDeck and optional rewards.
 */
package com.synoza.api.responses

import com.synoza.models.Rewards
import com.synoza.models.learn.LearnDeck
import com.synoza.models.learn.Word
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlin.random.Random

/**
 * Transient random is never encoded, so each decode draws a fresh value.
 */
@Serializable
data class WordResponse(
    val word: Word,
    val deck: LearnDeck,
    val rewards: Rewards? = null,
    // Not serialized; makes otherwise equal responses distinct
    @Transient
    val random: Int = Random.nextInt(),
)
