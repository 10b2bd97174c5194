/*
 * Holds the popup's log-out button and three school text views as public final fields, for a
 * caller that has already found them. There is no bind or inflate here, and the public constructor
 * checks none of its arguments.
 */
package com.synoza.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;

/**
 * The views of popup_deactivated_company that DeactivatedCompanyPopup uses. DeactivatedCompanyBinder looks
 * them up and calls the constructor. The root is a FrameLayout, as DataFragment requires.
 */
public final class PopupDeactivatedCompanyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CompanyColorMaterialButton buttonLogOut;

    @NonNull
    public final CompanyFontTextView schoolEmail;

    @NonNull
    public final CompanyFontTextView schoolName;

    @NonNull
    public final CompanyFontTextView schoolPhone;

    /**
     * schoolEmail, schoolName and schoolPhone are consecutive CompanyFontTextView parameters. A
     * call that swaps two of them compiles and fills the wrong fields.
     */
    public PopupDeactivatedCompanyBinding(
            @NonNull FrameLayout rootView,
            @NonNull CompanyColorMaterialButton buttonLogOut,
            @NonNull CompanyFontTextView schoolEmail,
            @NonNull CompanyFontTextView schoolName,
            @NonNull CompanyFontTextView schoolPhone) {
        this.rootView = rootView;
        this.buttonLogOut = buttonLogOut;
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
