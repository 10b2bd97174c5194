/*
 * Serializable value holding one deck's progress: pass and learned flags, item counts, a
 * percentage and optional item ids, with equality and hashing that compare the ids by content.
 */
package com.synoza.models.branchesTree

import kotlinx.serialization.Serializable

@Serializable
data class DeckResource(
    val passed: Boolean,
    val learned: Boolean,
    val count: Int,
    val passedCount: Int,
    val learnedCount: Int,
    val percent: Float,
    val items: Array<Int>? = null // optional
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares runtime classes, so null or any other type returns false before the cast below.
        if (javaClass != other?.javaClass) return false

        other as DeckResource

        if (passed != other.passed) return false
        if (learned != other.learned) return false
        if (count != other.count) return false
        if (passedCount != other.passedCount) return false
        if (learnedCount != other.learnedCount) return false
        if (percent != other.percent) return false
        // Two null arrays count as equal; null against a non-null array does not.
        return items.contentEquals(other.items)
    }

    override fun hashCode(): Int {
        var result = passed.hashCode()
        result = 31 * result + learned.hashCode()
        result = 31 * result + count
        result = 31 * result + passedCount
        result = 31 * result + learnedCount
        result = 31 * result + percent.hashCode()
        // Hashes the same fields equals checks, keeping equal objects' hashes equal; a null array
        // contributes 0.
        result = 31 * result + items.contentHashCode()
        return result
    }
}
