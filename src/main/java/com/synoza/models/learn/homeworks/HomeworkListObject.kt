package com.synoza.models.learn.homeworks

import kotlinx.serialization.Serializable

/**
 * Fixing the type argument to HomeworkList.Payload lets the plugin resolve the item serializer.
 */
@Serializable
data class HomeworkListObject(
    val items: List<HomeworkList<HomeworkList.Payload>>
)
