/*
 * Keeps a root, a spinner view, a title view and a CompanyFontTextView; with kind 0, getRoot casts
 * the root to FrameLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.synoza.ui.company_custom_elements.CompanyFontTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemTextBinding implements ViewBinding {
    public final int kind;

    @Override
    @NonNull
    public final View getRoot() {
        switch(kind) {
            case 0: return (FrameLayout)rootView;
            default:return rootView;
        }
    }
    @NonNull
    public final View rootView;

    @NonNull
    public final View spinner;

    @NonNull
    public final CompanyFontTextView textView;

    @NonNull
    public final View title;

    /**
     * Arguments go in the order spinner, title, textView, which is not the field order. Swapping
     * spinner and title still compiles because both are plain View.
     */
    public ItemTextBinding(
          @NonNull View rootView,
          @NonNull View spinner,
          @NonNull View title,
          @NonNull CompanyFontTextView textView,
          int kind) {
        this.kind = kind;
        this.rootView = rootView;
        this.spinner = spinner;
        this.title = title;
        this.textView = textView;
    }
}
