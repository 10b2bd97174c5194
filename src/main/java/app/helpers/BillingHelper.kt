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
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.a_2
import com.android.billingclient.api.c_2
import com.android.billingclient.api.e_2
import com.android.billingclient.api.f_2
import com.google.android.gms.internal.play_billing.b_2
import com.google.android.gms.internal.play_billing.u_2
import com.google.android.gms.internal.play_billing.y3_2
import com.synoza.api.runRetrofit
import com.synoza.models.UserOrder
import com.synoza.models.subjects.Offer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.BillingLogEntries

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
            private set
    }

    val billingClient = a_2(application, this)
    var completionListener: CompletionCallback? = null
    var offer: Offer? = null
    var orderIdsListener: OrderIdsCallback? = null

    init {
        billingClient.R0(this)
    }

    suspend fun queryPurchasesAsync() {
        val purchasesDeferred = CompletableDeferred<PurchasesOutcome>()
        val listener = PurchasesResultListener(purchasesDeferred)
        if (!billingClient.Q0()) {
            val result = f_2.j
            billingClient.B.log(BillingLogEntries.create(2, 9, result))
            listener.onPurchasesResult(result, b_2.A)
        } else if (TextUtils.isEmpty("subs")) {
            u_2.e("BillingClient", "Please provide a valid product type.")
            val result = f_2.e
            billingClient.B.log(BillingLogEntries.create(50, 9, result))
            listener.onPurchasesResult(result, b_2.A)
        } else if (billingClient.W0(
                PurchasesQueryTask(billingClient, "subs", listener, 1),
                30000L,
                PurchasesQueryTimeout(billingClient, 0, listener),
                billingClient.S0()
            ) == null
        ) {
            val result = billingClient.U0()
            billingClient.B.log(BillingLogEntries.create(25, 9, result))
            listener.onPurchasesResult(result, b_2.A)
        }
        val purchasesResult = purchasesDeferred.await()
        val orderIds = purchasesResult.purchases.map {
            it.c.optString("orderId").takeUnless(TextUtils::isEmpty)
        }.toSet()
        orderIdsListener?.onOrderIdsReceived(orderIds)
    }

    override fun onBillingServiceDisconnected() {
        scope.launch {
            delay(3000)
            billingClient.R0(this@BillingHelper)
        }
    }

    override fun onBillingSetupFinished(billingResult: c_2) {
        Log.d(TAG, "onBillingSetupFinished: ${billingResult.a} ${billingResult.b}")
        if (billingResult.a == 0) {
            scope.launch { queryPurchasesAsync() }
        }
    }

    suspend fun processPurchases(offer: Offer): ProductDetailsOutcome {
        this.offer = offer
        val productList = ArrayList<e_2.b_2>()
        val productBuilder = e_2.b_2.a_2()
        productBuilder.a = offer.id.toString()
        productBuilder.b = "subs"
        productList.add(e_2.b_2(productBuilder))
        val builder = e_2.a_2()
        if (productList.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val productTypes = HashSet<String>()
        for (product in productList) {
            if ("play_pass_subs" != product.b) {
                productTypes.add(product.b)
            }
        }
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        builder.a = y3_2.p(productList)

        val productDetailsResult = withContext(Dispatchers.IO) {
            val params = e_2(builder)
            val detailsDeferred = CompletableDeferred<ProductDetailsOutcome>()
            val listener = ProductDetailsResultListener(detailsDeferred)
            if (!billingClient.Q0()) {
                val result = f_2.j
                billingClient.B.log(BillingLogEntries.create(2, 7, result))
                listener.onProductDetailsResult(result, ArrayList())
            } else if (!billingClient.L) {
                u_2.e("BillingClient", "Querying product details is not supported.")
                val result = f_2.o
                billingClient.B.log(BillingLogEntries.create(20, 7, result))
                listener.onProductDetailsResult(result, ArrayList())
            } else if (billingClient.W0(
                    ServiceRequest(billingClient, params, listener, 0),
                    30000L,
                    RequestTimeout(billingClient, 0, listener),
                    billingClient.S0()
                ) == null
            ) {
                val result = billingClient.U0()
                billingClient.B.log(BillingLogEntries.create(25, 7, result))
                listener.onProductDetailsResult(result, ArrayList())
            }
            detailsDeferred.await()
        }
        return productDetailsResult
    }

    private suspend fun sendOrderToUser(orderId: String?) {
        val offer = offer
        if (offer == null) {
            completionListener = null
            this.offer = null
            return
        }

        val userId = getUserId()
        val order = UserOrder(userId, offer.id, offer.currency, offer.price, orderId)

        val request = SendOrderCoroutine(order, null)

        runRetrofit(request)
        completionListener?.onCompleted()
        completionListener = null
        this.offer = null
    }

    override fun onPurchasesUpdated(billingResult: c_2, purchases: List<Purchase>?) {
        if (billingResult.a == 0 && purchases != null) {
            purchases.forEach { purchase ->
                val purchaseToken = purchase.c.let { json ->
                    json.optString("token", json.optString("purchaseToken"))
                } ?: throw IllegalArgumentException("Purchase token must be set")
                val consumeRequest = ConsumeRequest()
                consumeRequest.purchaseToken = purchaseToken

                scope.launch {
                    val consumeDeferred = CompletableDeferred<Any>()
                    val consumeListener = ConsumeResultListener(consumeDeferred)
                    if (!billingClient.Q0()) {
                        val result = f_2.j
                        billingClient.B.log(BillingLogEntries.create(2, 4, result))
                        consumeListener.onConsumeResult(result, consumeRequest.purchaseToken)
                    } else if (billingClient.W0(
                            ConsumeRequestTask(billingClient, consumeRequest, consumeListener),
                            30000L,
                            ConsumeTimeout(billingClient, consumeRequest, consumeListener),
                            billingClient.S0()
                        ) == null
                    ) {
                        val result = billingClient.U0()
                        billingClient.B.log(BillingLogEntries.create(25, 4, result))
                        consumeListener.onConsumeResult(result, consumeRequest.purchaseToken)
                    }
                    consumeDeferred.await()

                    // A raw state of 4 is pending; every other value counts as purchased
                    if (purchase.c.optInt("purchaseState", 1) == 4) return@launch
                    if (purchase.c.optBoolean("acknowledged", true)) return@launch

                    val ackBuilder = AcknowledgeRequest.Builder()
                    ackBuilder.purchaseToken = purchase.c.let { json ->
                        json.optString("token", json.optString("purchaseToken"))
                    }

                    val ackPurchaseResult = withContext(Dispatchers.IO) {
                        val token = ackBuilder.purchaseToken
                            ?: throw IllegalArgumentException("Purchase token must be set")
                        val params = AcknowledgeRequest()
                        params.purchaseToken = token
                        val ackPurchaseDeferred = CompletableDeferred<c_2>()
                        val listener = AcknowledgeResultListener(ackPurchaseDeferred)
                        if (!billingClient.Q0()) {
                            val result = f_2.j
                            billingClient.B.log(BillingLogEntries.create(2, 3, result))
                            listener.onAcknowledgeResult(result)
                        } else if (TextUtils.isEmpty(params.purchaseToken)) {
                            u_2.e("BillingClient", "Please provide a valid purchase token.")
                            val result = f_2.g
                            billingClient.B.log(BillingLogEntries.create(26, 3, result))
                            listener.onAcknowledgeResult(result)
                        } else if (!billingClient.H) {
                            val result = f_2.b
                            billingClient.B.log(BillingLogEntries.create(27, 3, result))
                            listener.onAcknowledgeResult(result)
                        } else if (billingClient.W0(
                                ServiceRequest(billingClient, params, listener, 1),
                                30000L,
                                RequestTimeout(billingClient, 1, listener),
                                billingClient.S0()
                            ) == null
                        ) {
                            val result = billingClient.U0()
                            billingClient.B.log(BillingLogEntries.create(25, 3, result))
                            listener.onAcknowledgeResult(result)
                        }
                        ackPurchaseDeferred.await()
                    }

                    var orderId: String? = purchase.c.optString("orderId")
                    if (TextUtils.isEmpty(orderId)) orderId = null
                    sendOrderToUser(orderId.toString())
                }
            }
        }
    }

    // Not used; processPurchases collects product details through its own listener
    override fun onProductDetailsResponse(billingResult: c_2, offers: ArrayList<*>) {
    }
}
