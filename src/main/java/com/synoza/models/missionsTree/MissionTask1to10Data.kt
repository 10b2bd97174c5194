package com.synoza.models.missionsTree

import kotlinx.serialization.Serializable
import taskdata.MissionTaskData

/**
 * Serializes as one "content" field, which also satisfies MissionTaskData.
 */
@Serializable
data class MissionTask1to10Data(override val content: String) : MissionTaskData
