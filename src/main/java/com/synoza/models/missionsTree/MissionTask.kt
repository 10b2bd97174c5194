/*
 * Models one mission task whose data payload class depends on its integer type, and picks the
 * matching generated serializer for that payload. When decoding, the type comes from the raw JSON
 * "type" field before the object is built. When encoding, it comes from the value's own type
 * property. Both paths go through serializerForType.
 */
package com.synoza.models.missionsTree

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import app.util2.JsonContentSelectingSerializer
import taskdata.MissionTaskData

@Serializable
data class MissionTask<T : MissionTaskData>(
    val id: Int,
    val name: String,
    val description: String,
    val type: Int,
    val rank: Int,
    val learned: Boolean,
    val data: T
) {
    // Picks the serializer for the task data from the task's "type" field.
    companion object : JsonContentSelectingSerializer<MissionTask<out MissionTaskData>>("MissionTask") {
        override fun selectSerializer(element: JsonElement): KSerializer<MissionTask<out MissionTaskData>> {
            // A missing "type" key becomes -1, which falls to the else branch and gives
            // UnknownMissionTaskData.
            return serializerForType(element.jsonObject["type"]?.jsonPrimitive?.int ?: -1)
        }

        override fun serializerFor(value: MissionTask<out MissionTaskData>): KSerializer<MissionTask<out MissionTaskData>> {
            return serializerForType(value.type)
        }

        @Suppress("UNCHECKED_CAST")
        fun serializerForType(type: Int): KSerializer<MissionTask<out MissionTaskData>> {
            // For example, type 7 uses MissionTask1to10Data, and 0 or 13 use
            // UnknownMissionTaskData. The casts only widen the generic parameter to the shared
            // out-projected type.
            return when (type) {
                in 1..10 -> MissionTask.serializer(MissionTask1to10Data.serializer()) as KSerializer<MissionTask<out MissionTaskData>>
                11 -> MissionTask.serializer(MissionTask11Data.serializer()) as KSerializer<MissionTask<out MissionTaskData>>
                12 -> MissionTask.serializer(MissionTask12Data.serializer()) as KSerializer<MissionTask<out MissionTaskData>>
                else -> MissionTask.serializer(UnknownMissionTaskData.serializer()) as KSerializer<MissionTask<out MissionTaskData>>
            }
        }
    }
}
