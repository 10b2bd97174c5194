/*
 * Stand-in for the parts of Play Billing (not served) that the app's build moved into package
 * billing: the consume and acknowledge parameters, and the tasks that the client runs against
 * the store (each with the timeout that answers in its place).
 */
package billing

import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingResults
import com.android.billingclient.api.QueryProductDetailsParams
import java.util.concurrent.Callable

class ConsumeRequest {
    var purchaseToken: String? = null
}

class AcknowledgeRequest {
    var purchaseToken: String? = null

    class Builder {
        var purchaseToken: String? = null
    }
}

/** Kind 0 asks for product details (params QueryProductDetailsParams), kind 1 acknowledges (AcknowledgeRequest). */
class ServiceRequest(
    private val client: BillingClientImpl,
    private val params: Any,
    private val listener: Any,
    private val kind: Int
) : Callable<Unit> {
    override fun call() {
        if (kind == 0) {
            val details = client.productDetails(params as QueryProductDetailsParams)
            (listener as ProductDetailsResultListener).onProductDetailsResult(BillingResults.OK, details)
        } else {
            val result = client.acknowledge((params as AcknowledgeRequest).purchaseToken)
            (listener as AcknowledgeResultListener).onAcknowledgeResult(result)
        }
    }
}

class RequestTimeout(client: BillingClientImpl, private val kind: Int, private val listener: Any) : Runnable {
    override fun run() {
        if (kind == 0) {
            (listener as ProductDetailsResultListener).onProductDetailsResult(BillingResults.SERVICE_TIMEOUT, emptyList())
        } else {
            (listener as AcknowledgeResultListener).onAcknowledgeResult(BillingResults.SERVICE_TIMEOUT)
        }
    }
}

class PurchasesQueryTask(
    private val client: BillingClientImpl,
    private val productType: String,
    private val listener: PurchasesResultListener,
    attempt: Int
) : Callable<Unit> {
    override fun call() {
        listener.onPurchasesResult(BillingResults.OK, client.purchases(productType))
    }
}

class PurchasesQueryTimeout(client: BillingClientImpl, attempt: Int, private val listener: PurchasesResultListener) : Runnable {
    override fun run() {
        listener.onPurchasesResult(BillingResults.SERVICE_TIMEOUT, emptyList())
    }
}

class ConsumeRequestTask(
    private val client: BillingClientImpl,
    private val request: ConsumeRequest,
    private val listener: ConsumeResultListener
) : Callable<Unit> {
    override fun call() {
        listener.onConsumeResult(client.consume(request.purchaseToken), request.purchaseToken)
    }
}

class ConsumeTimeout(client: BillingClientImpl, private val request: ConsumeRequest, private val listener: ConsumeResultListener) : Runnable {
    override fun run() {
        listener.onConsumeResult(BillingResults.SERVICE_TIMEOUT, request.purchaseToken)
    }
}
