/*
 * Serializable metadata for one stored file; no field has a default, so decoding needs every one.
 */
package com.synoza.api.responses

import kotlinx.serialization.Serializable

@Serializable
data class PostFileResponse(
    val fieldname: String,
    val originalname: String,
    val encoding: String,
    val mimetype: String,
    val destination: String,
    val filename: String,
    val path: String,
    val size: Long
)
