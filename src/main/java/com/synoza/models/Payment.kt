/*
 * Serializable payment record with price, currency, type, status and timestamps; untilDate may be
 * absent from input, defaulting to null.
 */
package com.synoza.models

import kotlinx.serialization.Serializable

@Serializable
data class Payment(
    val id: Int,
    val createdAt: Long,
    val name: String,
    val type: PaymentType,
    val typeId: Int,
    val currency: String,
    val price: Float,
    val untilDate: Long? = null,
    val status: PaymentStatus,
    val statusDate: Long
)
