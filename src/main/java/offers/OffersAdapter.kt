/*
 * Shows offers as list rows with a price, an optional struck-through old price with a discount
 * badge, a purchase state and a buy button. onCreateViewHolder inflates item_offer, finds each
 * child by id and builds ItemOfferBinding by hand. ViewHolder.bind then fills those views from one
 * Offer each time a row is bound. Rows are matched by id and count as unchanged only when the
 * whole Offer is equal. Buy clicks go from the button through BuyOfferClickListener to the
 * onBuyOfferClick lambda given to the adapter.
 */
package offers

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.diya.pochatok.R
import com.synoza.models.subjects.Offer
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton
import com.synoza.ui.company_custom_elements.CompanyFontTextView
import com.synoza.views.BadgeTextView
import com.synoza.views.GlideImageView
import databinding.ItemOfferBinding
import extensions.format
import app.util2.DiffRecyclerAdapter
import app.util2.DiffViewHolder
import app.util2.ModelWithFields
import app.ui.util.ContextUtils

class OffersAdapter(
    private val context: Context,
    val onBuyOfferClick: (Offer) -> Unit
) : DiffRecyclerAdapter<Offer>(emptyList()) {

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_offer, parent, false)

        // Fails with the resource name of the first child view that is missing from the layout
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // All lookups happen before the binding exists, so a layout missing any of these ids fails
        // when the row is created, not in bind.
        val buttonBuyOffer = findRequiredView<CompanyColorMaterialButton>(R.id.buttonBuyOffer)
        val imageOffer = findRequiredView<GlideImageView>(R.id.imageOffer)
        val imagePercDiscount = findRequiredView<BadgeTextView>(R.id.imagePercDiscount)
        val layoutPriceCorner = findRequiredView<LinearLayout>(R.id.layoutPriceCorner)
        val textDescription = findRequiredView<CompanyFontTextView>(R.id.textDescription)
        val textOldPrice = findRequiredView<CompanyFontTextView>(R.id.textOldPrice)
        val textPrice = findRequiredView<CompanyFontTextView>(R.id.textPrice)
        val textPurchased = findRequiredView<CompanyFontTextView>(R.id.textPurchased)
        val textTitle = findRequiredView<CompanyFontTextView>(R.id.textTitle)

        // Arguments follow the binding constructor's order; a root that is not a ConstraintLayout
        // throws ClassCastException.
        val binding = ItemOfferBinding(
            view as ConstraintLayout,
            buttonBuyOffer,
            imageOffer,
            imagePercDiscount,
            layoutPriceCorner,
            textDescription,
            textOldPrice,
            textPrice,
            textPurchased,
            textTitle
        )

        return ViewHolder(binding, onBuyOfferClick, context)
    }

    /**
     * An offer that keeps its id stays the same row even if other fields changed;
     * areContentsTheSame then compares its contents.
     */
    override fun areItemsTheSame(old: Offer, new: Offer): Boolean {
        return old.id == new.id
    }

    override fun areContentsTheSame(old: Offer, new: Offer): Boolean {
        return old == new
    }

    class ViewHolder(
        val binding: ItemOfferBinding,
        val onBuyOfferClick: (Offer) -> Unit,
        val context: Context
        ) : DiffViewHolder<Offer>(binding.root) {

        override fun bind(item: Offer, extra: ModelWithFields<Offer>?) {
            // A null price or currency appears as the text null, since both are concatenated as
            // nullable values.
            val mainPrice = item.price?.format(2) + " " + item.currency?.uppercase()

            val mainOldPrice = item.oldPrice?.let {
                it.format(2) + " " + item.currency?.uppercase()
            }

            fun updateUI() = binding.run {
                textPrice.text = mainPrice

                // Discount views show only when an old price exists and is higher than price;
                // price must then be non-null for the !! to pass.
                if (mainOldPrice != null && item.oldPrice!! > item.price!!) {

                    textOldPrice.apply {
                        visibility = View.VISIBLE
                        text = mainOldPrice
                        paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                    }
                    imagePercDiscount.apply {
                        visibility = View.VISIBLE
                        // The saving is divided by one percent of the old price: old 200 and price
                        // 150 give 50 / 2 = 25, shown as a minus sign, then 25 formatted to one
                        // decimal, then %.
                        text = "-" + ((item.oldPrice!! - item.price!!) / (item.oldPrice!! / 100f)).format(1) + " %"
                    }

                    layoutPriceCorner.background = ContextUtils.getDrawableCompat(context, R.drawable.discount_price_corner)

                } else {
                    // A reused row drops the discount of the offer it showed before.
                    textOldPrice.visibility = View.GONE
                    imagePercDiscount.visibility = View.GONE
                    layoutPriceCorner.setBackgroundResource(R.color.offer_price_corner)
                }
            }

            fun bindUI() = binding.run {
                updateUI()

                textTitle.text = item.name

                textDescription.text = item.description

                imageOffer.loadResource(item.image.url)

                // The purchased label, price corner and buy button change visibility only when
                // isPurchased is non-null.
                item.isPurchased?.let { isPurchased ->

                    textPurchased.visibility = when(isPurchased) { true -> View.VISIBLE; false -> View.GONE }
                    layoutPriceCorner.visibility = when(!isPurchased) { true -> View.VISIBLE; false -> View.GONE }

                    // INVISIBLE keeps the button's space in the layout, unlike the GONE used for
                    // the other two views.
                    buttonBuyOffer.visibility = when(isPurchased) { true -> View.INVISIBLE; false -> View.VISIBLE }
                }

                // The listener is set on every bind, so a recycled row's button reports the offer
                // it now shows.
                buttonBuyOffer.setOnClickListener(BuyOfferClickListener(this@ViewHolder, item))
            }

            bindUI()
        }
    }
}
