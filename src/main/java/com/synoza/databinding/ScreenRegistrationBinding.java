/*
 * Holds the eight child views of the registration layout and its FrameLayout root. The
 * one-argument inflate delegates to the three-argument one with no parent. That method inflates
 * R.layout.screen_registration and hands its root to bind. bind finds each child by id in a fixed
 * order and either returns a complete binding or throws a NullPointerException naming the first id
 * it missed. The constructor is public, so a caller can also build a binding from views it already
 * holds, without bind's checks.
 */
package com.synoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.diya.pochatok.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.synoza.views.GlideImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The views of screen_registration that RegistrationScreen uses. The root is a FrameLayout, as DataFragment requires.
 */
public final class ScreenRegistrationBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton buttonBack;

    @NonNull
    public final MaterialButton buttonRegistration;

    @NonNull
    public final TextInputEditText editName;

    @NonNull
    public final TextInputEditText editPassword;

    @NonNull
    public final TextInputEditText editPasswordRepeat;

    @NonNull
    public final GlideImageView imageLogo;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final TextView textSubtitle;

    /**
     * Stores the views as given; no null check happens here, unlike in bind.
     */
    public ScreenRegistrationBinding(
          @NonNull FrameLayout rootView,
          @NonNull MaterialButton buttonBack,
          @NonNull MaterialButton buttonRegistration,
          @NonNull TextInputEditText editName,
          @NonNull TextInputEditText editPassword,
          @NonNull TextInputEditText editPasswordRepeat,
          @NonNull GlideImageView imageLogo,
          @NonNull LinearLayout layoutContent,
          @NonNull TextView textSubtitle) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.buttonRegistration = buttonRegistration;
        this.editName = editName;
        this.editPassword = editPassword;
        this.editPasswordRepeat = editPasswordRepeat;
        this.imageLogo = imageLogo;
        this.layoutContent = layoutContent;
        this.textSubtitle = textSubtitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflated root gets no layout parameters from a parent. Passing
        // attachToParent false also keeps addView from being called on null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenRegistrationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's root rather than
        // parent. When attachToParent is true, the root is added to parent by hand, and parent
        // must then not be null.
        View root = inflater.inflate(R.layout.screen_registration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in order and stops at the first missing one; the exception names it.
     */
    @NonNull
    public static ScreenRegistrationBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it names the view that was not found.
        int id;
        missingId: {
            id = R.id.buttonBack;
            MaterialButton buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.buttonRegistration;
            MaterialButton buttonRegistration = ViewBindings.findChildViewById(rootView, id);
            if (buttonRegistration == null) {
                break missingId;
            }

            id = R.id.editName;
            TextInputEditText editName = ViewBindings.findChildViewById(rootView, id);
            if (editName == null) {
                break missingId;
            }

            id = R.id.editPassword;
            TextInputEditText editPassword = ViewBindings.findChildViewById(rootView, id);
            if (editPassword == null) {
                break missingId;
            }

            id = R.id.editPasswordRepeat;
            TextInputEditText editPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
            if (editPasswordRepeat == null) {
                break missingId;
            }

            id = R.id.imageLogo;
            GlideImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageLogo == null) {
                break missingId;
            }

            id = R.id.layoutContent;
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.textSubtitle;
            TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textSubtitle == null) {
                break missingId;
            }

            // Reached only when all eight lookups found a view; the FrameLayout cast throws
            // ClassCastException for any other root type.
            return new ScreenRegistrationBinding((FrameLayout) rootView, buttonBack, buttonRegistration, editName, editPassword, editPasswordRepeat, imageLogo, layoutContent, textSubtitle);
        }
        // For example, if editPasswordRepeat is missing while the first four views exist, id here
        // is R.id.editPasswordRepeat. The message then ends with its resource name, of the form
        // package:id/editPasswordRepeat.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
