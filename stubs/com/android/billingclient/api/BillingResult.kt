/*
 * Stand-in for Play Billing's BillingResult (the billing library is not served): a response code
 * (0 is OK) and its debug message.
 */
package com.android.billingclient.api

class BillingResult(val responseCode: Int, val debugMessage: String)
