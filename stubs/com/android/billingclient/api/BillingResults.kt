/*
 * Stand-in for the billing library's own fixed results (the library is not served): the answers
 * its client gives when a request cannot reach the store.
 */
package com.android.billingclient.api

object BillingResults {
    @JvmField val OK = BillingResult(0, "")
    @JvmField val USER_CANCELED = BillingResult(1, "The purchase was not paid.")
    @JvmField val INVALID_PRODUCT_TYPE = BillingResult(5, "Invalid product type.")
    @JvmField val INVALID_PURCHASE_TOKEN = BillingResult(5, "Invalid purchase token.")
    @JvmField val ITEM_NOT_OWNED = BillingResult(8, "The item is not owned.")
    @JvmField val SERVICE_DISCONNECTED = BillingResult(-1, "Service connection is disconnected.")
    @JvmField val PRODUCT_DETAILS_NOT_SUPPORTED = BillingResult(-2, "Querying product details is not supported.")
    @JvmField val ACKNOWLEDGE_NOT_SUPPORTED = BillingResult(-2, "Acknowledging purchases is not supported.")
    @JvmField val SERVICE_TIMEOUT = BillingResult(-3, "Timeout communicating with service.")
}
