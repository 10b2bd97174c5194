/*
 * Wraps a list of pending homework entries, each decoded by the HomeworkListPending companion
 * serializer with contextually resolved data.
 */
package com.synoza.models.learn.homeworks

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class HomeworkListPendingObject(
    val items: List<@Serializable(with = HomeworkListPending.Companion::class) HomeworkListPending<@Contextual HomeworkListPending.PendingData>>,
)
