/*
 * Serializable request body listing the branch ids for starting a word training.
 */
package com.synoza.api.requests

import kotlinx.serialization.Serializable

@Serializable
data class TrainingWordsStartRequest(
    val branchIds: List<Int>,
)
