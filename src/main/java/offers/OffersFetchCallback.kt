/*
 * Handles the order-id callback from BillingHelper by pushing the tree's offers into the screen's
 * adapter. Each offer is first set to not purchased, in place through apply.
 */
package offers

import app.helpers.BillingHelper
import com.synoza.models.subjects.SubjectTree
import com.synoza.ui.offers.OffersListScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OffersFetchCallback(private val tree: SubjectTree?,
                          private val screen: OffersListScreen):
    BillingHelper.OrderIdsCallback {
    override fun onOrderIdsReceived(orderIdsResults: Set<String?>) {
        val offers = tree?.offers?.map { offer ->
                offer.apply {
                    isPurchased = false
                }
            }

        // A null tree or offers list skips the update.
        offers?.let {
           // Moves to Dispatchers.Main because adapter views may be touched only on the main
           // thread.
           CoroutineScope(Dispatchers.Main).launch {
               screen.adapter.updateItems(it)
           }

        }
    }
}
