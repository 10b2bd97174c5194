/*
 * Wraps one homework entry, decoded through HomeworkOne.HomeworkListSerializer with its data type
 * resolved contextually.
 */
package com.synoza.models.learn.homeworks

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class HomeworkOneObject(
    @Serializable(with = HomeworkOne.HomeworkListSerializer::class)
    val item: HomeworkOne<@Contextual HomeworkOne.HomeworkData>,
)
