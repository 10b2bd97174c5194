package com.synoza.models

import kotlinx.serialization.Serializable

/** A language subject has words with translations; a general one has none. */
@Serializable
enum class SubjectType {
    GENERAL,
    LANGUAGE
}
