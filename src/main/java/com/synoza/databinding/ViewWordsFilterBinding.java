/*
 * Holds a LinearLayout root and its two children, a CompanyFontTextView and an ImageView, found by
 * id. inflate builds the tree from R.layout.view_words_filter and passes its root to bind, while
 * bind alone finds the same two views in a tree that is already inflated. Because bind searches
 * only beneath the view it is given, calling it on separate roots gives separate bindings even
 * when the ids repeat.
 */
package com.synoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;

/**
 * The views of view_words_filter, one filter header of the dictionary tab (included three times in fragment_dictionary_tab).
 */
public final class ViewWordsFilterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CompanyFontTextView text;

    @NonNull
    public final ImageView imageArrow;

    private ViewWordsFilterBinding(@NonNull LinearLayout rootView, @NonNull CompanyFontTextView text, @NonNull ImageView imageArrow) {
        this.rootView = rootView;
        this.text = text;
        this.imageArrow = imageArrow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewWordsFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate returns the layout's own root because attachToRoot is false. addView below then
        // attaches it only when asked, and needs a non-null parent in that case.
        View root = inflater.inflate(R.layout.view_words_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewWordsFilterBinding bind(@NonNull View rootView) {
        CompanyFontTextView text = ViewBindings.findChildViewById(rootView, R.id.text);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.text)));
        }
        // Checked after text, so when both views are missing the exception names R.id.text.
        ImageView imageArrow = ViewBindings.findChildViewById(rootView, R.id.imageArrow);
        if (imageArrow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imageArrow)));
        }
        // The root here is a LinearLayout, unlike the FrameLayout roots of the screen bindings, so
        // the cast fails if this layout's root is ever changed to another type.
        return new ViewWordsFilterBinding((LinearLayout) rootView, text, imageArrow);
    }
}
