/*
 * Stand-in for the parts of Play Billing (not served) that the app's build moved into package
 * billing: the client's listener interfaces, and the listeners that hand a store answer to a
 * waiting coroutine as its outcome.
 */
package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CompletableDeferred

interface ConnectionListener {
    fun onBillingServiceDisconnected()
    fun onBillingSetupFinished(billingResult: BillingResult)
}

interface PurchaseUpdateListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

interface ProductDetailsCallback {
    fun onProductDetailsResponse(billingResult: BillingResult, offers: ArrayList<*>)
}

class ProductDetailsOutcome(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>)

class PurchasesOutcome(val billingResult: BillingResult, val purchases: List<Purchase>)

class ProductDetailsResultListener(private val deferred: CompletableDeferred<ProductDetailsOutcome>) {
    fun onProductDetailsResult(result: BillingResult, list: List<ProductDetails>) {
        deferred.complete(ProductDetailsOutcome(result, list))
    }
}

class PurchasesResultListener(private val deferred: CompletableDeferred<PurchasesOutcome>) {
    fun onPurchasesResult(result: BillingResult, list: List<Purchase>) {
        deferred.complete(PurchasesOutcome(result, list))
    }
}

class ConsumeResultListener(private val deferred: CompletableDeferred<Any>) {
    fun onConsumeResult(result: BillingResult, purchaseToken: String?) {
        deferred.complete(result)
    }
}

class AcknowledgeResultListener(private val deferred: CompletableDeferred<BillingResult>) {
    fun onAcknowledgeResult(result: BillingResult) {
        deferred.complete(result)
    }
}
