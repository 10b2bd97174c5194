package com.synoza.models

import kotlinx.serialization.Serializable

/** Why a level or deck is closed; NONE when it is open or closed for no particular reason. */
@Serializable
enum class ClosedReason {
    NONE,
    ACCESSCONTROL
}
