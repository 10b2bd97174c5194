package com.synoza.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The state of a payment, in the lower-case words the server and UserOrder use. */
@Serializable
enum class PaymentStatus {
    @SerialName("pending") PENDING,
    @SerialName("approved") APPROVED,
    @SerialName("declined") DECLINED
}
