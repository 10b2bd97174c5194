/*
 * Stand-in for Play Billing's ProductDetails (the billing library is not served): the product
 * that a billing flow buys.
 */
package com.android.billingclient.api

class ProductDetails(val productId: String, val productType: String)
