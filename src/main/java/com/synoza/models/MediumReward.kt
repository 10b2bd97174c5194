/*
 * Serializable reward entry; count, title and subtitle are all required when decoding.
 */
package com.synoza.models

import kotlinx.serialization.Serializable

@Serializable
data class MediumReward(
    val count: Int,
    val title: String,
    val subtitle: String,
)
