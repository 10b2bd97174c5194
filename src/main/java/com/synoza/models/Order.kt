/*
 * Serializable pair of a product id and its purchase token.
 */
package com.synoza.models

import kotlinx.serialization.Serializable

@Serializable
data class Order(
    val productId: String,
    val purchaseToken: String
)
