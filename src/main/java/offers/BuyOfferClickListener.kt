/*
 * Passes the offer captured at bind time to the holder's onBuyOfferClick on each click.
 */
package offers

import android.view.View
import com.synoza.models.subjects.Offer

class BuyOfferClickListener(
    private val holder: OffersAdapter.ViewHolder,
    private val offer: Offer
) : View.OnClickListener {

    override fun onClick(view: View?) {
        holder.onBuyOfferClick.invoke(offer)
    }
}
