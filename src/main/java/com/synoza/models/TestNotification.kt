/*
 * Serializable name and description text; both are required when decoding.
 */
package com.synoza.models

import kotlinx.serialization.Serializable

@Serializable
data class TestNotification (
    val name: String,
    val description: String,
)
