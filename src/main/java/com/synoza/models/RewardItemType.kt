package com.synoza.models

import kotlinx.serialization.Serializable

/** What a large reward's item was given for. */
@Serializable
enum class RewardItemType {
    LEARN_DECK,
    LEARN_BRANCH,
    LEARN_LEVEL
}
