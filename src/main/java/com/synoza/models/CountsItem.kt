/*
 * Serializable pair of a total count and a learned count; the one-argument constructor sets count
 * to 0.
 */
package com.synoza.models

import kotlinx.serialization.Serializable

@Serializable
data class CountsItem(
    val count: Int,
    val learnedCount: Int
) {
    constructor(learnedCount: Int) : this(0, learnedCount)
}
