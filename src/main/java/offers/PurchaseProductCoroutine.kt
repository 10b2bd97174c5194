package offers

import androidx.lifecycle.lifecycleScope
import app.helpers.BillingHelper
import com.android.billingclient.api.BillingFlowParams
import com.synoza.models.subjects.Offer
import com.synoza.ui.offers.OffersListScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Buys an offer: its product from the store, then the store's purchase flow. A paid purchase
 * comes back to BillingHelper.onPurchasesUpdated, which sends the order and then completes here:
 * the screen enters the subject.
 */
internal suspend fun PurchaseProductCoroutine(screen: OffersListScreen, productDetails: Offer) {
    val billingManager = screen.billingManager ?: return
    billingManager.completionListener = object : BillingHelper.CompletionCallback {
        override fun onCompleted() {
            screen.lifecycleScope.launch(Dispatchers.Main) { screen.navigateEnter() }
        }
    }
    val details = billingManager.processPurchases(productDetails).productDetailsList.firstOrNull() ?: return
    val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()
    val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams)).build()
    withContext(Dispatchers.Main) {
        billingManager.billingClient.launchBillingFlow(screen.requireActivity(), flowParams)
    }
}
