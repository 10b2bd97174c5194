/*
 * Binds the login layout's back, login and password-reset buttons, its password field, logo image
 * and content column. There are two inflate overloads: the one-argument form inflates with no
 * parent, and both hand the root to bind. bind walks the six ids inside a labelled block. Each
 * found view lets it continue, and the last one returns the binding. Any missing view breaks out
 * of the block with id still naming the failed lookup, and that id becomes the exception message.
 */
package com.synoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.diya.pochatok.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.synoza.views.GlideImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The views of screen_login that LoginScreen uses. The root is a FrameLayout, as DataFragment requires.
 */
public final class ScreenLoginBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton buttonBack;

    @NonNull
    public final MaterialButton buttonLogin;

    @NonNull
    public final MaterialButton buttonPasswordReset;

    @NonNull
    public final TextInputEditText editPassword;

    @NonNull
    public final GlideImageView imageLogo;

    @NonNull
    public final LinearLayout layoutContent;

    /**
     * Public, so views looked up elsewhere can be passed in directly; only the bind path checks
     * that each view is present.
     */
    public ScreenLoginBinding(
          @NonNull FrameLayout rootView,
          @NonNull MaterialButton buttonBack,
          @NonNull MaterialButton buttonLogin,
          @NonNull MaterialButton buttonPasswordReset,
          @NonNull TextInputEditText editPassword,
          @NonNull GlideImageView imageLogo,
          @NonNull LinearLayout layoutContent) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.buttonLogin = buttonLogin;
        this.buttonPasswordReset = buttonPasswordReset;
        this.editPassword = editPassword;
        this.imageLogo = imageLogo;
        this.layoutContent = layoutContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater cannot turn the root element's layout_ attributes into
        // layout params. Callers that need those params should use the three-argument form and
        // pass a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build the root's layout params; the root is not attached
        // until the explicit addView below.
        View root = inflater.inflate(R.layout.screen_login, parent, false);
        // If attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in order and stops at the first missing one; the exception names it.
     */
    @NonNull
    public static ScreenLoginBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup, so after a break it holds exactly the id whose view was
        // missing.
        int id;
        // The only return is inside this block, so the code after it runs only after a break.
        missingId: {
            id = R.id.buttonBack;
            // findChildViewById is generic, so this assignment casts the result to MaterialButton.
            // A view of another class under this id throws ClassCastException instead of
            // triggering the break.
            MaterialButton buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.buttonLogin;
            MaterialButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
            if (buttonLogin == null) {
                break missingId;
            }

            id = R.id.buttonPasswordReset;
            MaterialButton buttonPasswordReset = ViewBindings.findChildViewById(rootView, id);
            if (buttonPasswordReset == null) {
                break missingId;
            }

            id = R.id.editPassword;
            TextInputEditText editPassword = ViewBindings.findChildViewById(rootView, id);
            if (editPassword == null) {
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

            // Reached only when all six lookups found a view; the root must also be a FrameLayout,
            // or this cast throws.
            return new ScreenLoginBinding((FrameLayout) rootView, buttonBack, buttonLogin, buttonPasswordReset, editPassword, imageLogo, layoutContent);
        }
        // Example: if buttonLogin is absent, id was last set to R.id.buttonLogin, so the message
        // names that resource. buttonBack was already found, and the later ids were never
        // searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
