package com.synoza.models

import kotlinx.serialization.Serializable

/**
 * What follows a large reward. NextDeckCoroutine matches on the ordinal: CHANGE_TAB (0) moves to
 * the learn screen's next tab, NONE (3) stays, the others leave the screen.
 */
@Serializable
enum class RewardNextAction {
    CHANGE_TAB,
    NEXT_DECK,
    NEXT_BRANCH,
    NONE
}
