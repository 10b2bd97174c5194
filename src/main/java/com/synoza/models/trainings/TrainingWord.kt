/*
 * Serializable training entry for a word or phrase; audio defaults to null when omitted from
 * input.
 */
package com.synoza.models.trainings

import com.synoza.models.ApiFileUrl
import kotlinx.serialization.Serializable

@Serializable
data class TrainingWord(
    val id: Int,
    val source: String,
    val translation: String,
    val transcription: String,
    val audio: ApiFileUrl? = null,
    val phrase: Boolean
)
