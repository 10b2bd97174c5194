/*
 * Payload for type-12 tasks. The JSON key homeworks_todo maps to homeworksTodo, and restToDo keeps
 * its own name.
 */
package com.synoza.models.missionsTree

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import taskdata.MissionTaskData

@Serializable
data class MissionTask12Data(
    override val content: String,
    @SerialName("homeworks_todo")
    val homeworksTodo: Array<Int>,
    val restToDo: Array<Int>
) : MissionTaskData {
    /**
     * Compares content, then both arrays element by element, so separately decoded copies are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MissionTask12Data

        if (content != other.content) return false
        if (!homeworksTodo.contentEquals(other.homeworksTodo)) return false
        return restToDo.contentEquals(other.restToDo)
    }

    /**
     * Uses the same fields as equals, combined with the 31 multiplier.
     */
    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + homeworksTodo.contentHashCode()
        result = 31 * result + restToDo.contentHashCode()
        return result
    }
}
