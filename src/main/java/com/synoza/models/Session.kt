/*
 * Serializable time span whose start is fixed while end, a var, can be reassigned.
 */
package com.synoza.models

import kotlinx.serialization.Serializable

@Serializable
data class Session(
    val start: Long,
    var end: Long,
)
