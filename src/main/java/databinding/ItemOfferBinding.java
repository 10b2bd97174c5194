/*
 * Exposes an offer list item's views as final fields, each set once by the only constructor.
 * Nothing is looked up here: the caller finds every view and passes it in, so the binding holds
 * exactly the references it was given. getRoot returns the ConstraintLayout that contains them.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;
import com.synoza.views.BadgeTextView;
import com.synoza.views.GlideImageView;

/**
 * The views of item_offer. OffersAdapter inflates the layout, finds the views itself and builds
 * this binding from them.
 */
public final class ItemOfferBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CompanyColorMaterialButton buttonBuyOffer;

    @NonNull
    public final GlideImageView imageOffer;

    @NonNull
    public final BadgeTextView imagePercDiscount;

    @NonNull
    public final LinearLayout layoutPriceCorner;

    @NonNull
    public final CompanyFontTextView textDescription;

    @NonNull
    public final CompanyFontTextView textOldPrice;

    @NonNull
    public final CompanyFontTextView textPrice;

    @NonNull
    public final CompanyFontTextView textPurchased;

    @NonNull
    public final CompanyFontTextView textTitle;

    /**
     * Stores each argument in the field of the same name and checks nothing. Several parameters
     * share the CompanyFontTextView type, so a swapped argument would still compile: for example,
     * the price view would end up in textTitle.
     */
    public ItemOfferBinding(@NonNull ConstraintLayout rootView, @NonNull CompanyColorMaterialButton buttonBuyOffer, @NonNull GlideImageView imageOffer, @NonNull BadgeTextView imagePercDiscount, @NonNull LinearLayout layoutPriceCorner, @NonNull CompanyFontTextView textDescription, @NonNull CompanyFontTextView textOldPrice, @NonNull CompanyFontTextView textPrice, @NonNull CompanyFontTextView textPurchased, @NonNull CompanyFontTextView textTitle) {
        this.rootView = rootView;
        this.buttonBuyOffer = buttonBuyOffer;
        this.imageOffer = imageOffer;
        this.imagePercDiscount = imagePercDiscount;
        this.layoutPriceCorner = layoutPriceCorner;
        this.textDescription = textDescription;
        this.textOldPrice = textOldPrice;
        this.textPrice = textPrice;
        this.textPurchased = textPurchased;
        this.textTitle = textTitle;
    }

    /**
     * Returns the root given to the constructor, typed as ConstraintLayout so callers need no
     * cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
