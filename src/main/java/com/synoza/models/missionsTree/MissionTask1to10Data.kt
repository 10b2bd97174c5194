package com.synoza.models.missionsTree

import kotlinx.serialization.Serializable
import missiontasks.MissionTaskContent

/**
 * Serializes as one "content" field, which also satisfies MissionTaskContent.
 */
@Serializable
data class MissionTask1to10Data(override val content: String) : MissionTaskContent
