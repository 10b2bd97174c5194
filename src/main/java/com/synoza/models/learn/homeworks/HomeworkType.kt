package com.synoza.models.learn.homeworks

import kotlinx.serialization.Serializable

/**
 * A homework answers an exercise (ordinal 0) or a homework todo (ordinal 1). The names are the
 * "type" strings that the homework serializers select the payload by.
 */
@Serializable
enum class HomeworkType {
    EXERCISE,
    HOMEWORK_TODO
}
