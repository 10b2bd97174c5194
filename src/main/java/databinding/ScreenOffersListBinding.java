/*
 * Binds the offers list screen's five views to final fields: a RecyclerView, an enter button, a
 * back button, a FrameLayout used as a language button, and a flag image. inflate creates the tree
 * and calls bind. bind checks each id in turn, throws at the first missing one, and otherwise
 * wraps the root and the views in a new instance. The constructor is private, so bind is the only
 * way to get an instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import androidx.recyclerview.widget.RecyclerView;
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton;

/**
 * The views of screen_offers_list (OffersListScreen).
 */
public final class ScreenOffersListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerOffers;

    @NonNull
    public final CompanyColorMaterialButton buttonEnter;

    @NonNull
    public final ImageView buttonBack;

    @NonNull
    public final FrameLayout buttonLanguage;

    @NonNull
    public final ImageView imageFlag;

    /**
     * Private: every instance comes from bind, so every field has already passed bind's null
     * checks.
     */
    private ScreenOffersListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerOffers, @NonNull CompanyColorMaterialButton buttonEnter, @NonNull ImageView buttonBack, @NonNull FrameLayout buttonLanguage, @NonNull ImageView imageFlag) {
        this.rootView = rootView;
        this.recyclerOffers = recyclerOffers;
        this.buttonEnter = buttonEnter;
        this.buttonBack = buttonBack;
        this.buttonLanguage = buttonLanguage;
        this.imageFlag = imageFlag;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflation never attaches the root; it is added to parent afterwards only when attachToParent
     * is true, and parent must then be non-null.
     */
    @NonNull
    public static ScreenOffersListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.screen_offers_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenOffersListBinding bind(@NonNull View rootView) {
        // Unlike the labeled-block form in other bindings here, each check throws at once and
        // builds its message inline from the id it just tried.
        RecyclerView recyclerOffers = ViewBindings.findChildViewById(rootView, R.id.recyclerOffers);
        if (recyclerOffers == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recyclerOffers)));
        }
        CompanyColorMaterialButton buttonEnter = ViewBindings.findChildViewById(rootView, R.id.buttonEnter);
        if (buttonEnter == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonEnter)));
        }
        ImageView buttonBack = ViewBindings.findChildViewById(rootView, R.id.buttonBack);
        if (buttonBack == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonBack)));
        }
        FrameLayout buttonLanguage = ViewBindings.findChildViewById(rootView, R.id.buttonLanguage);
        if (buttonLanguage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonLanguage)));
        }
        // imageFlag is the last lookup; if it is missing, the four earlier views were found but
        // the exception discards them.
        ImageView imageFlag = ViewBindings.findChildViewById(rootView, R.id.imageFlag);
        if (imageFlag == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imageFlag)));
        }
        // The root is cast to FrameLayout without a check, so a layout with another root type
        // fails here with ClassCastException, even after all five views were found.
        return new ScreenOffersListBinding((FrameLayout) rootView, recyclerOffers, buttonEnter, buttonBack, buttonLanguage, imageFlag);
    }
}
