/*
 * Serializable response body that wraps a list of Level values.
 */
package com.synoza.api.responses

import com.synoza.models.Level
import kotlinx.serialization.Serializable

@Serializable
data class LevelsResponse(
    val levels: List<Level>
)
