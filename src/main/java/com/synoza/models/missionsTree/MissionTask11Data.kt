/*
 * Payload for type-11 tasks. It overrides equals and hashCode so the two Int arrays compare by
 * content, not by reference.
 */
package com.synoza.models.missionsTree

import kotlinx.serialization.Serializable
import taskdata.MissionTaskData

@Serializable
data class MissionTask11Data(
    override val content: String,
    val exercises: Array<Int>,
    val restToLearn: Array<Int>
) : MissionTaskData {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MissionTask11Data

        if (content != other.content) return false
        // contentEquals is needed because array equality in a data class would compare references.
        if (!exercises.contentEquals(other.exercises)) return false
        return restToLearn.contentEquals(other.restToLearn)
    }

    /**
     * Hashes the same three fields that equals checks, so equal instances hash equally.
     */
    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + exercises.contentHashCode()
        result = 31 * result + restToLearn.contentHashCode()
        return result
    }
}
