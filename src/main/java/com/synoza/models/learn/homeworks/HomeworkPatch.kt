/*
 * Serializable homework update carrying a required photo list, with text and audio left null when
 * not given.
 */
package com.synoza.models.learn.homeworks

import com.synoza.models.UploadApiFile
import kotlinx.serialization.Serializable

@Serializable
data class HomeworkPatch(
    val text: String? = null,
    val audio: UploadApiFile? = null,
    val photos: List<UploadApiFile>,

    val codeToApprove: String = "",
)
