/*
 * Holds a subject's serializable settings: word settings for the source and translation sides,
 * feature switches and event settings; openUserInfoEnabled and helpRequestEnabled take their
 * defaults when the input omits them.
 */
package com.synoza.models

import java.util.Locale
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class Subject(
    val id: Int,
    val name: String,
    val subjectType: SubjectType,
    val wordsSource: SubjectWordsSettings,
    val wordsTranslation: SubjectWordsSettings,
    val dictionaryEnabled: Boolean,
    val missionsEnabled: Boolean,
    val trainingsEnabled: Boolean,
    val scaleTextEnabled: Boolean,

    val showLeaderboard: Boolean?,
    val eventSettings: EventSettings,
    val openUserInfoEnabled: Boolean = false,
    val helpRequestEnabled: Boolean = true
) {
    @Transient
    val sourceLocale = Locale(wordsSource.language)
    @Transient
    val translationLocale = Locale(wordsTranslation.language)
}
