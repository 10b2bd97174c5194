/*
 * Stand-in for Play Billing's client and the Play Store behind it (the billing library is not
 * served and no store runs here): the members the app calls. It connects at once, runs the app's
 * store requests on a background thread with a timeout, knows every product asked for, and holds
 * the purchases of this device until they are consumed. It answers unpaid: a purchase flow ends
 * unpaid (USER_CANCELED, no purchase) unless a test has called payNextPurchase first.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import billing.ConnectionListener
import billing.PurchaseUpdateListener
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future

class BillingClientImpl(context: Context, private val purchasesUpdatedListener: PurchaseUpdateListener) {

    class Logger {
        fun log(entry: String) {
            Log.w("BillingClient", entry)
        }
    }

    val logger = Logger()
    val productDetailsSupported = true
    val acknowledgeSupported = true

    @Volatile
    private var ready = false
    private val executor = Executors.newSingleThreadExecutor()
    private val uiHandler = Handler(Looper.getMainLooper())

    fun startConnection(listener: ConnectionListener) {
        ready = true
        uiHandler.post { listener.onBillingSetupFinished(BillingResults.OK) }
    }

    fun isReady(): Boolean = ready

    fun uiThreadHandler(): Handler = uiHandler

    /** The answer to a request that could not be started. */
    fun connectionErrorResult(): BillingResult = BillingResults.SERVICE_DISCONNECTED

    /** Runs a store request in the background; onTimeout runs instead if it is not done in time. */
    fun <T> executeAsync(task: Callable<T>, timeoutMillis: Long, onTimeout: Runnable, handler: Handler): Future<T>? {
        val future = executor.submit(task)
        handler.postDelayed({
            if (!future.isDone) {
                future.cancel(true)
                onTimeout.run()
            }
        }, timeoutMillis)
        return future
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!ready) return BillingResults.SERVICE_DISCONNECTED
        val product = params.productDetailsParamsList.first().productDetails
        val orderId = synchronized(testPayments) { testPayments.removeFirstOrNull() }
        if (orderId == null) {
            uiHandler.post { purchasesUpdatedListener.onPurchasesUpdated(BillingResults.USER_CANCELED, null) }
            return BillingResults.OK
        }
        val token = UUID.randomUUID().toString()
        val json = JSONObject().put("orderId", orderId).put("productId", product.productId)
            .put("productType", product.productType).put("purchaseToken", token)
            .put("purchaseState", 0).put("acknowledged", false)
        synchronized(owned) { owned[token] = json }
        uiHandler.post { purchasesUpdatedListener.onPurchasesUpdated(BillingResults.OK, listOf(Purchase(json.toString()))) }
        return BillingResults.OK
    }

    // The store's side of the requests, run by the app's store tasks.

    fun productDetails(params: QueryProductDetailsParams): List<ProductDetails> =
        params.productList.map { ProductDetails(it.productId, it.productType) }

    fun purchases(productType: String): List<Purchase> = synchronized(owned) {
        owned.values.filter { it.optString("productType") == productType }.map { Purchase(it.toString()) }
    }

    fun consume(purchaseToken: String?): BillingResult = synchronized(owned) {
        if (owned.remove(purchaseToken) != null) BillingResults.OK else BillingResults.ITEM_NOT_OWNED
    }

    fun acknowledge(purchaseToken: String?): BillingResult = synchronized(owned) {
        owned[purchaseToken]?.put("acknowledged", true)?.let { BillingResults.OK } ?: BillingResults.ITEM_NOT_OWNED
    }

    companion object {
        private val owned = LinkedHashMap<String?, JSONObject>()
        private val testPayments = ArrayDeque<String>()

        /** Makes the next purchase flow paid, with this order id. Only tests call it. */
        @JvmStatic
        fun payNextPurchase(orderId: String) {
            synchronized(testPayments) { testPayments.addLast(orderId) }
        }
    }
}
