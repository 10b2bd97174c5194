/*
 * Language code, which Subject turns into a Locale, plus a right-to-left flag.
 */
package com.synoza.models

import kotlinx.serialization.Serializable

@Serializable
data class SubjectWordsSettings(
    val language: String,
    val rtl: Boolean
)
