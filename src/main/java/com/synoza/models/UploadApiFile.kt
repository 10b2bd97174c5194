/*
 * Serializable uploaded-file record; conversionProgress defaults to null when omitted.
 */
package com.synoza.models

import kotlinx.serialization.Serializable

@Serializable
data class UploadApiFile(
    val name: String,
    val path: String,
    val conversionProgress: Int? = null,
)
