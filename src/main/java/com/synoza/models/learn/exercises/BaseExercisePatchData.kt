/*
 * Serializable set of optional answer fields (value, text, audio, photos) plus a code string that
 * defaults to empty.
 */
package com.synoza.models.learn.exercises

import com.synoza.models.UploadApiFile
import kotlinx.serialization.Serializable

@Serializable
data class BaseExercisePatchData(
    val answerValue: String? = null,
    val text: String? = null,
    val audio: UploadApiFile? = null,
    val photos: List<UploadApiFile>? = listOf(),
    val codeToApprove: String = ""
)
