/*
 * Connects to the Play billing service for subscriptions, reports the order ids of owned
 * purchases, looks up product details for an offer, and after a purchase consumes and acknowledges
 * it before sending the order through runRetrofit. The connection starts when the object is built.
 * When setup succeeds, queryPurchasesAsync runs; when the service disconnects, a reconnect is
 * scheduled after three seconds. Each billing call follows one pattern: a CompletableDeferred
 * wrapped by a result listener, guard branches that complete it with an error result, or else
 * executeAsync with a 30-second timeout, then an await. processPurchases stores the offer, and
 * sendOrderToUser reads it after a purchase, then calls completionListener and clears both.
 */
package app.helpers

import android.app.Application
import android.text.TextUtils
import android.util.Log
import billing.AcknowledgeRequest
import billing.AcknowledgeResultListener
import billing.ConnectionListener
import billing.ConsumeRequest
import billing.ConsumeRequestTask
import billing.ConsumeResultListener
import billing.ConsumeTimeout
import billing.ProductDetailsCallback
import billing.ProductDetailsOutcome
import billing.ProductDetailsResultListener
import billing.PurchaseUpdateListener
import billing.PurchasesOutcome
import billing.PurchasesQueryTask
import billing.PurchasesQueryTimeout
import billing.PurchasesResultListener
import billing.RequestTimeout
import billing.ServiceRequest
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.BillingResults
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.synoza.api.runRetrofit
import com.synoza.models.UserOrder
import com.synoza.models.subjects.Offer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import util.BillingLogEntries

/**
 * Acts as its own purchase, connection and product-details listener, so billingClient reports back
 * into the overrides below.
 */
class BillingHelper(application: Application, val scope: CoroutineScope) : PurchaseUpdateListener, ConnectionListener, ProductDetailsCallback {
    interface OrderIdsCallback {
        fun onOrderIdsReceived(ids: Set<String?>)
    }

    interface CompletionCallback {
        fun onCompleted()
    }

    companion object {
        val TAG = "Purchases:" + BillingHelper::class.java.simpleName

        @Volatile
        var instance: BillingHelper? = null
    }

    /**
     * Built with this as the purchase listener; the init block then starts its connection, so
     * callbacks can arrive once construction finishes.
     */
    val billingClient = BillingClientImpl(application, this)
    /**
     * Called once after an order has been sent, then set back to null.
     */
    var completionListener: CompletionCallback? = null
    /**
     * Set by processPurchases and read, then cleared, by sendOrderToUser; while it is null, a
     * purchase sends no order.
     */
    var offer: Offer? = null
    /**
     * Receives the order ids found by queryPurchasesAsync; when null, the ids are not reported.
     */
    var orderIdsListener: OrderIdsCallback? = null

    init {
        billingClient.startConnection(this)
    }

    /**
     * Queries owned subscriptions and suspends until a result arrives; every branch, failures
     * included, completes purchasesDeferred through listener, so the await below returns even when
     * a guard fails.
     */
    suspend fun queryPurchasesAsync() {
        val purchasesDeferred = CompletableDeferred<PurchasesOutcome>()
        val listener = PurchasesResultListener(purchasesDeferred)
        if (!billingClient.isReady()) {
            val result = BillingResults.SERVICE_DISCONNECTED
            billingClient.logger.log(BillingLogEntries.create(2, 9, result))
            listener.onPurchasesResult(result, emptyList())
        } else if (TextUtils.isEmpty("subs")) {
            Log.w("BillingClient", "Please provide a valid product type.")
            val result = BillingResults.INVALID_PRODUCT_TYPE
            billingClient.logger.log(BillingLogEntries.create(50, 9, result))
            listener.onPurchasesResult(result, emptyList())
        } else if (billingClient.executeAsync(
                PurchasesQueryTask(billingClient, "subs", listener, 1),
                30000L,
                PurchasesQueryTimeout(billingClient, 0, listener),
                billingClient.uiThreadHandler()
            ) == null
        ) {
            // A null return from executeAsync means the task was not scheduled, so the current
            // connection error is reported instead.
            val result = billingClient.connectionErrorResult()
            billingClient.logger.log(BillingLogEntries.create(25, 9, result))
            listener.onPurchasesResult(result, emptyList())
        }
        val purchasesResult = purchasesDeferred.await()
        // Purchases without an orderId map to null and duplicates collapse; ids "A", "A" and an
        // empty one give the set {"A", null}.
        val orderIds = purchasesResult.purchases.map {
            JSONObject(it.originalJson).optString("orderId").takeUnless(TextUtils::isEmpty)
        }.toSet()
        orderIdsListener?.onOrderIdsReceived(orderIds)
    }

    /**
     * Each disconnect launches one retry after 3000 ms on scope; if scope has been cancelled, no
     * reconnect happens.
     */
    override fun onBillingServiceDisconnected() {
        scope.launch {
            delay(3000)
            billingClient.startConnection(this@BillingHelper)
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Log.d(TAG, "onBillingSetupFinished: ${billingResult.responseCode} ${billingResult.debugMessage}")
        // Response code 0 is OK; only then are owned subscriptions queried and their order ids
        // reported.
        if (billingResult.responseCode == 0) {
            scope.launch { queryPurchasesAsync() }
        }
    }

    /**
     * Looks up product details for the offer's id as a subscription and returns the outcome; the
     * offer is kept so that a later purchase can send its order.
     */
    suspend fun processPurchases(offer: Offer): ProductDetailsOutcome {
        this.offer = offer
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        val productBuilder = QueryProductDetailsParams.Product.newBuilder()
        productBuilder.setProductId(offer.id.toString())
        productBuilder.setProductType("subs")
        productList.add(productBuilder.build())
        val builder = QueryProductDetailsParams.newBuilder()
        // With the single product added above, neither this check nor the product-type check below
        // can throw.
        if (productList.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val productTypes = HashSet<String>()
        for (product in productList) {
            // play_pass_subs products are left out of the same-type check, so they may be mixed
            // with one other type.
            if ("play_pass_subs" != product.productType) {
                productTypes.add(product.productType)
            }
        }
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        builder.setProductList(productList)

        // Runs on the IO dispatcher; as in queryPurchasesAsync, each guard branch completes
        // detailsDeferred with an empty list, so the await always yields an outcome.
        val productDetailsResult = withContext(Dispatchers.IO) {
            val params = builder.build()
            val detailsDeferred = CompletableDeferred<ProductDetailsOutcome>()
            val listener = ProductDetailsResultListener(detailsDeferred)
            if (!billingClient.isReady()) {
                val result = BillingResults.SERVICE_DISCONNECTED
                billingClient.logger.log(BillingLogEntries.create(2, 7, result))
                listener.onProductDetailsResult(result, ArrayList())
            } else if (!billingClient.productDetailsSupported) {
                Log.w("BillingClient", "Querying product details is not supported.")
                val result = BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED
                billingClient.logger.log(BillingLogEntries.create(20, 7, result))
                listener.onProductDetailsResult(result, ArrayList())
            } else if (billingClient.executeAsync(
                    ServiceRequest(billingClient, params, listener, 0),
                    30000L,
                    RequestTimeout(billingClient, 0, listener),
                    billingClient.uiThreadHandler()
                ) == null
            ) {
                val result = billingClient.connectionErrorResult()
                billingClient.logger.log(BillingLogEntries.create(25, 7, result))
                listener.onProductDetailsResult(result, ArrayList())
            }
            detailsDeferred.await()
        }
        return productDetailsResult
    }

    /**
     * Without a stored offer, nothing is sent and completionListener is dropped without being
     * called.
     */
    private suspend fun sendOrderToUser(orderId: String?) {
        val offer = offer
        if (offer == null) {
            completionListener = null
            this.offer = null
            return
        }

        val userId = AppPreferences.userId
        // orderId is null when the purchase JSON had no order id.
        val order = UserOrder(userId, offer.id, offer.currency, offer.price, orderId)

        val request: suspend () -> Unit = { sendOrder(order) }

        runRetrofit(request)
        // Runs only after runRetrofit returns; offer is cleared afterwards, so a purchase handled
        // after this point finds no offer and sends nothing.
        completionListener?.onCompleted()
        completionListener = null
        this.offer = null
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Only an OK update with a purchase list is handled; each purchase gets its own coroutine,
        // so several can run at once and share offer and completionListener.
        if (billingResult.responseCode == 0 && purchases != null) {
            purchases.forEach { purchase ->
                val purchaseToken = JSONObject(purchase.originalJson).let { json ->
                    json.optString("token", json.optString("purchaseToken"))
                } ?: throw IllegalArgumentException("Purchase token must be set")
                // The token comes from the "token" field, falling back to "purchaseToken".
                val consumeRequest = ConsumeRequest()
                consumeRequest.purchaseToken = purchaseToken

                // The purchase is consumed first; the await holds this coroutine until the consume
                // listener, or the 30-second timeout that is given the same listener, completes
                // it.
                scope.launch {
                    val consumeDeferred = CompletableDeferred<Any>()
                    val consumeListener = ConsumeResultListener(consumeDeferred)
                    if (!billingClient.isReady()) {
                        val result = BillingResults.SERVICE_DISCONNECTED
                        billingClient.logger.log(BillingLogEntries.create(2, 4, result))
                        consumeListener.onConsumeResult(result, consumeRequest.purchaseToken)
                    } else if (billingClient.executeAsync(
                            ConsumeRequestTask(billingClient, consumeRequest, consumeListener),
                            30000L,
                            ConsumeTimeout(billingClient, consumeRequest, consumeListener),
                            billingClient.uiThreadHandler()
                        ) == null
                    ) {
                        val result = billingClient.connectionErrorResult()
                        billingClient.logger.log(BillingLogEntries.create(25, 4, result))
                        consumeListener.onConsumeResult(result, consumeRequest.purchaseToken)
                    }
                    consumeDeferred.await()

                    // A raw state of 4 is pending; every other value counts as purchased
                    if (JSONObject(purchase.originalJson).optInt("purchaseState", 1) == 4) return@launch
                    // A missing acknowledged field defaults to true, so such a purchase is also
                    // skipped and no order is sent.
                    if (JSONObject(purchase.originalJson).optBoolean("acknowledged", true)) return@launch

                    val ackBuilder = AcknowledgeRequest.Builder()
                    ackBuilder.purchaseToken = JSONObject(purchase.originalJson).let { json ->
                        json.optString("token", json.optString("purchaseToken"))
                    }

                    // Acknowledges on the IO dispatcher with the same guard pattern; an empty
                    // token is reported as INVALID_PURCHASE_TOKEN rather than sent.
                    val ackPurchaseResult = withContext(Dispatchers.IO) {
                        val token = ackBuilder.purchaseToken
                            ?: throw IllegalArgumentException("Purchase token must be set")
                        val params = AcknowledgeRequest()
                        params.purchaseToken = token
                        val ackPurchaseDeferred = CompletableDeferred<BillingResult>()
                        val listener = AcknowledgeResultListener(ackPurchaseDeferred)
                        if (!billingClient.isReady()) {
                            val result = BillingResults.SERVICE_DISCONNECTED
                            billingClient.logger.log(BillingLogEntries.create(2, 3, result))
                            listener.onAcknowledgeResult(result)
                        } else if (TextUtils.isEmpty(params.purchaseToken)) {
                            Log.w("BillingClient", "Please provide a valid purchase token.")
                            val result = BillingResults.INVALID_PURCHASE_TOKEN
                            billingClient.logger.log(BillingLogEntries.create(26, 3, result))
                            listener.onAcknowledgeResult(result)
                        } else if (!billingClient.acknowledgeSupported) {
                            val result = BillingResults.ACKNOWLEDGE_NOT_SUPPORTED
                            billingClient.logger.log(BillingLogEntries.create(27, 3, result))
                            listener.onAcknowledgeResult(result)
                        } else if (billingClient.executeAsync(
                                ServiceRequest(billingClient, params, listener, 1),
                                30000L,
                                RequestTimeout(billingClient, 1, listener),
                                billingClient.uiThreadHandler()
                            ) == null
                        ) {
                            val result = billingClient.connectionErrorResult()
                            billingClient.logger.log(BillingLogEntries.create(25, 3, result))
                            listener.onAcknowledgeResult(result)
                        }
                        ackPurchaseDeferred.await()
                    }

                    // Runs once the acknowledge call has completed, whatever its result; an empty
                    // orderId becomes null so the order carries null rather than an empty string.
                    var orderId: String? = JSONObject(purchase.originalJson).optString("orderId")
                    if (TextUtils.isEmpty(orderId)) orderId = null
                    sendOrderToUser(orderId)
                }
            }
        }
    }

    // Not used; processPurchases collects product details through its own listener
    override fun onProductDetailsResponse(billingResult: BillingResult, offers: ArrayList<*>) {
    }
}
