/*
 * Exercise question content: text and video are required, while image and audio default to null.
 */
package com.synoza.models.learn.exercises

import com.synoza.models.ApiFileUrl
import kotlinx.serialization.Serializable

@Serializable
data class ExerciseDataQuestion(
    val text: String,
    val image: ApiFileUrl? = null,
    val audio: ApiFileUrl? = null,
    val video: String,
)
