/*
 * Binds the word decks popup layout: a FrameLayout root holding a content LinearLayout, a
 * translation text view, an ImageView held as buttonClose, and a RecyclerView. inflate builds the
 * tree and calls bind. bind finds the four children in field order, throws NullPointerException
 * with the resource name of the first missing one, then casts the root and calls the private
 * constructor. A view of the wrong type under one of these ids fails with ClassCastException
 * instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import androidx.recyclerview.widget.RecyclerView;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;

/**
 * The views of popup_word_decks, the decks a word stands in (WordDecksPopup).
 */
public final class PopupWordDecksBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final CompanyFontTextView textTranslation;

    /**
     * Typed ImageView, so a layout that puts another view class under this id breaks bind with
     * ClassCastException.
     */
    @NonNull
    public final ImageView buttonClose;

    @NonNull
    public final RecyclerView recyclerWordDecks;

    private PopupWordDecksBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutContent, @NonNull CompanyFontTextView textTranslation, @NonNull ImageView buttonClose, @NonNull RecyclerView recyclerWordDecks) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.textTranslation = textTranslation;
        this.buttonClose = buttonClose;
        this.recyclerWordDecks = recyclerWordDecks;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupWordDecksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides layout params. With attachToParent false, the returned root stays
        // detached for the caller to place.
        View root = inflater.inflate(R.layout.popup_word_decks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupWordDecksBinding bind(@NonNull View rootView) {
        // Checks run layoutContent, textTranslation, buttonClose, recyclerWordDecks, and the first
        // null throws. With textTranslation and recyclerWordDecks both missing, only
        // textTranslation is named.
        LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, R.id.layoutContent);
        if (layoutContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layoutContent)));
        }
        CompanyFontTextView textTranslation = ViewBindings.findChildViewById(rootView, R.id.textTranslation);
        if (textTranslation == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textTranslation)));
        }
        ImageView buttonClose = ViewBindings.findChildViewById(rootView, R.id.buttonClose);
        if (buttonClose == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonClose)));
        }
        RecyclerView recyclerWordDecks = ViewBindings.findChildViewById(rootView, R.id.recyclerWordDecks);
        if (recyclerWordDecks == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recyclerWordDecks)));
        }
        // Reached only when all four views are non-null, which matches the constructor's @NonNull
        // parameters.
        return new PopupWordDecksBinding((FrameLayout) rootView, layoutContent, textTranslation, buttonClose, recyclerWordDecks);
    }
}
