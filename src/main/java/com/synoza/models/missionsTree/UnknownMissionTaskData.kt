/*
 * A serializable class with no properties, so it encodes as an empty object.
 */
package com.synoza.models.missionsTree

import kotlinx.serialization.Serializable

@Serializable
class UnknownMissionTaskData
