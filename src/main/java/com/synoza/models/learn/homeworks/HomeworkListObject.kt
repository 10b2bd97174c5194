package com.synoza.models.learn.homeworks

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Each item is read through HomeworkList's companion, which picks the payload from its "type".
 */
@Serializable
data class HomeworkListObject(
    val items: List<@Serializable(with = HomeworkList.Companion::class) HomeworkList<@Contextual HomeworkList.Payload>>
)
