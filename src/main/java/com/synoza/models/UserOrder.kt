/*
 * Serializable order record where every field except currency defaults to null, so callers pass
 * only the values they have.
 */
package com.synoza.models

import com.synoza.models.subjects.Offer
import kotlinx.serialization.Serializable

@Serializable
data class UserOrder(
    val userId: Int? = null,
    val typeId: Int? = null,
    val currency: String?,
    val price: Float? = null,
    val status: String? = null,
    val paymentId: String? = null,
    val offers: Offer? = null
) {
    /**
     * Fills in status as "approved" and offers as null.
     */
    constructor(userId: Int?, typeId: Int?, currency: String?, price: Float?, paymentId: String?)
            : this(userId, typeId, currency, price, "approved",paymentId, null)
}
