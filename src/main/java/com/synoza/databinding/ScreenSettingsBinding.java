/*
 * Holds seven child views of a settings layout and its FrameLayout root, with no inflate or bind
 * of its own. The public constructor takes views that the caller has already found and stores them
 * as given, and getRoot returns the root the binding was built with.
 */
package com.synoza.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.synoza.ui.company_custom_elements.CompanyColorImageButton;
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;

/**
 * The views of screen_settings that SettingsScreen uses; SettingsScreenBinder looks them up.
 */
public final class ScreenSettingsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CompanyColorImageButton buttonBack;

    @NonNull
    public final CompanyColorMaterialButton buttonLogout;

    @NonNull
    public final CompanyColorMaterialButton buttonLogs;

    @NonNull
    public final FrameLayout buttonStartTutorial;

    @NonNull
    public final FrameLayout buttonSupport;

    @NonNull
    public final FrameLayout buttonTerms;

    @NonNull
    public final CompanyFontTextView textViewForAdmins;

    /**
     * No null checks are made here; the NonNull annotations only declare the contract. The caller
     * must therefore find every view before building a binding, or a field will hold null despite
     * its annotation.
     */
    public ScreenSettingsBinding(
            @NonNull FrameLayout rootView,
            @NonNull CompanyColorImageButton buttonBack,
            @NonNull CompanyColorMaterialButton buttonLogout,
            @NonNull CompanyColorMaterialButton buttonLogs,
            @NonNull FrameLayout buttonStartTutorial,
            @NonNull FrameLayout buttonSupport,
            @NonNull FrameLayout buttonTerms,
            @NonNull CompanyFontTextView textViewForAdmins) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.buttonLogout = buttonLogout;
        this.buttonLogs = buttonLogs;
        this.buttonStartTutorial = buttonStartTutorial;
        this.buttonSupport = buttonSupport;
        this.buttonTerms = buttonTerms;
        this.textViewForAdmins = textViewForAdmins;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
