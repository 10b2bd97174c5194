package com.synoza.models.learn.homeworks

import kotlinx.serialization.Serializable

/** How a homework is answered; the edit screen matches on the ordinal: 0 text, 1 audio. */
@Serializable
enum class AnswerType {
    TEXT,
    AUDIO
}
