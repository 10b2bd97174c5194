/*
 * Stand-in for the billing library's log entries (the library is not served; the app's build
 * moved them into package util): why a store request failed, for which operation, and the result.
 */
package util

import com.android.billingclient.api.BillingResult

object BillingLogEntries {
    fun create(reason: Int, operation: Int, result: BillingResult): String =
        "reason $reason, operation $operation: ${result.responseCode} ${result.debugMessage}"
}
