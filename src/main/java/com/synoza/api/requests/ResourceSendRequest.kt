/*
 * Serializable request body reporting whether a resource was learned or skipped, the attempt
 * number, and optional exercise patch data.
 */
package com.synoza.api.requests

import com.synoza.models.learn.exercises.BaseExercisePatchData
import kotlinx.serialization.Serializable

@Serializable
data class ResourceSendRequest(
    val learned: Boolean,
    val skip: Boolean,
    val attempt: Int,
    val payload: BaseExercisePatchData? = null,
) {
    /**
     * Shorthand for a first attempt, not skipped, with no payload.
     */
    constructor(learned: Boolean) : this(learned, false, 1, null)
}
