/*
 * Holds the nine child views of the privacy settings layout and its FrameLayout root. inflate
 * builds the view tree from R.layout.screen_privacy_settings and passes its root to bind. bind can
 * also be called directly on a tree inflated elsewhere. It looks up each child by id in a fixed
 * order and throws a NullPointerException naming the first one it cannot find, so every field of a
 * returned binding is non-null.
 */
package com.synoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.diya.pochatok.R;
import com.google.android.material.button.MaterialButton;
import com.synoza.ui.company_custom_elements.CompanyColorImageButton;

/**
 * The views of the privacy settings screen (screen_privacy_settings).
 */
public final class ScreenPrivacySettingsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CompanyColorImageButton buttonBack;

    @NonNull
    public final TextView userName;

    @NonNull
    public final TextView textPhone;

    @NonNull
    public final CheckBox checkBoxHidePhone;

    @NonNull
    public final TextView textEmail;

    @NonNull
    public final CheckBox checkBoxHideEmail;

    @NonNull
    public final TextView textSocial;

    @NonNull
    public final CheckBox checkBoxHideSocial;

    @NonNull
    public final MaterialButton buttonSaveSettings;

    /**
     * Private, so bind, called directly or through inflate, is the only way to build a binding.
     * The constructor stores the views without checking them and relies on bind's null checks.
     */
    private ScreenPrivacySettingsBinding(@NonNull FrameLayout rootView, @NonNull CompanyColorImageButton buttonBack, @NonNull TextView userName, @NonNull TextView textPhone, @NonNull CheckBox checkBoxHidePhone, @NonNull TextView textEmail, @NonNull CheckBox checkBoxHideEmail, @NonNull TextView textSocial, @NonNull CheckBox checkBoxHideSocial, @NonNull MaterialButton buttonSaveSettings) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.userName = userName;
        this.textPhone = textPhone;
        this.checkBoxHidePhone = checkBoxHidePhone;
        this.textEmail = textEmail;
        this.checkBoxHideEmail = checkBoxHideEmail;
        this.textSocial = textSocial;
        this.checkBoxHideSocial = checkBoxHideSocial;
        this.buttonSaveSettings = buttonSaveSettings;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than parent, and
        // that root is what bind needs. parent still supplies the layout parameters, and the view
        // is added to it by hand below when the caller asks.
        View root = inflater.inflate(R.layout.screen_privacy_settings, parent, false);
        // attachToParent true needs a non-null parent, because addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenPrivacySettingsBinding bind(@NonNull View rootView) {
        // Each lookup searches beneath rootView and throws at once on null, with the message
        // naming the id's full resource name. The order of these checks therefore decides which
        // view is reported when several are missing.
        CompanyColorImageButton buttonBack = ViewBindings.findChildViewById(rootView, R.id.buttonBack);
        if (buttonBack == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonBack)));
        }
        TextView userName = ViewBindings.findChildViewById(rootView, R.id.userName);
        if (userName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.userName)));
        }
        TextView textPhone = ViewBindings.findChildViewById(rootView, R.id.textPhone);
        if (textPhone == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textPhone)));
        }
        CheckBox checkBoxHidePhone = ViewBindings.findChildViewById(rootView, R.id.checkBoxHidePhone);
        if (checkBoxHidePhone == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.checkBoxHidePhone)));
        }
        TextView textEmail = ViewBindings.findChildViewById(rootView, R.id.textEmail);
        if (textEmail == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textEmail)));
        }
        CheckBox checkBoxHideEmail = ViewBindings.findChildViewById(rootView, R.id.checkBoxHideEmail);
        if (checkBoxHideEmail == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.checkBoxHideEmail)));
        }
        TextView textSocial = ViewBindings.findChildViewById(rootView, R.id.textSocial);
        if (textSocial == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textSocial)));
        }
        CheckBox checkBoxHideSocial = ViewBindings.findChildViewById(rootView, R.id.checkBoxHideSocial);
        if (checkBoxHideSocial == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.checkBoxHideSocial)));
        }
        MaterialButton buttonSaveSettings = ViewBindings.findChildViewById(rootView, R.id.buttonSaveSettings);
        // buttonSaveSettings is checked last, so a missing save button is reported only if every
        // earlier view was found.
        if (buttonSaveSettings == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonSaveSettings)));
        }
        // The cast to FrameLayout throws ClassCastException when the root passed to bind is of any
        // other type, even if all nine children were found.
        return new ScreenPrivacySettingsBinding((FrameLayout) rootView, buttonBack, userName, textPhone, checkBoxHidePhone, textEmail, checkBoxHideEmail, textSocial, checkBoxHideSocial, buttonSaveSettings);
    }
}
