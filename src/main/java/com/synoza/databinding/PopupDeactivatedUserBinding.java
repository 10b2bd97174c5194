/*
 * Holds the popup's positive button and three school text views as public final fields, filled by
 * a caller that found them. No lookup, inflation or argument check happens in this class. getRoot
 * returns the FrameLayout root it was given.
 */
package com.synoza.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;

/**
 * The views of popup_deactivated_user that DeactivatedUserPopup uses. DeactivatedUserBinder looks
 * them up and calls the constructor. The root is a FrameLayout, as DataFragment requires.
 */
public final class PopupDeactivatedUserBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CompanyColorMaterialButton buttonPositive;

    @NonNull
    public final CompanyFontTextView schoolEmail;

    @NonNull
    public final CompanyFontTextView schoolName;

    @NonNull
    public final CompanyFontTextView schoolPhone;

    /**
     * Same shape as the deactivated-company binding, except that the button field is
     * buttonPositive. The three school text views share one type, so the compiler does not catch a
     * wrong order at a call.
     */
    public PopupDeactivatedUserBinding(
            @NonNull FrameLayout rootView,
            @NonNull CompanyColorMaterialButton buttonPositive,
            @NonNull CompanyFontTextView schoolEmail,
            @NonNull CompanyFontTextView schoolName,
            @NonNull CompanyFontTextView schoolPhone) {
        this.rootView = rootView;
        this.buttonPositive = buttonPositive;
        this.schoolEmail = schoolEmail;
        this.schoolName = schoolName;
        this.schoolPhone = schoolPhone;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
