/*
 * Holds one mission and its tasks, each decoded through MissionTask's companion so the task data
 * class follows its type.
 */
package com.synoza.models.missionsTree

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import taskdata.MissionTaskData

@Serializable
data class Mission(
    val id: Int,
    val name: String,
    val description: String,
    val learned: Boolean,
    val tasks: List<@Serializable(with = MissionTask.Companion::class) MissionTask<out MissionTaskData>>
) {
    /**
     * Transient, so expanded is never serialized and is false after decoding.
     */
    @Transient
    var expanded = false
}
