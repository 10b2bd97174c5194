/*
 * Stand-in for Play Billing's Purchase (the billing library is not served): the store's JSON of
 * one purchase (orderId, productId, purchaseToken, purchaseState, acknowledged).
 */
package com.android.billingclient.api

class Purchase(val originalJson: String)
