package com.synoza.models

import kotlinx.serialization.Serializable

/** What a payment was made for; typeId is that thing's id. */
@Serializable
enum class PaymentType {
    SUBJECT,
    EVENT
}
