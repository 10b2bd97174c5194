/*
 * Binds the password reset screen's eight views to typed fields. Both inflate overloads end in
 * bind, which checks the ids in a fixed order, stops at the first missing view and throws an
 * exception naming it. When all eight are present, it builds the binding around the FrameLayout
 * root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.diya.pochatok.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The views of screen_password_reset that PasswordResetScreen uses. The root is a FrameLayout, as DataFragment requires.
 */
public final class ScreenPasswordResetBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton buttonBack;

    @NonNull
    public final MaterialButton buttonPasswordReset;

    /**
     * The two password fields are separate TextInputEditText views; this class does not compare
     * their contents.
     */
    @NonNull
    public final TextInputEditText editPassword;

    @NonNull
    public final TextInputEditText editPasswordRepeat;

    @NonNull
    public final ImageView imageLogo;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final TextView textCompanyLogoSubtitle;

    @NonNull
    public final TextView textPoweredBy;

    /**
     * Takes the views in the same order bind finds them, stores each one and checks nothing. A
     * caller using this constructor directly must pass non-null views.
     */
    public ScreenPasswordResetBinding(
          @NonNull FrameLayout rootView,
          @NonNull MaterialButton buttonBack,
          @NonNull MaterialButton buttonPasswordReset,
          @NonNull TextInputEditText editPassword,
          @NonNull TextInputEditText editPasswordRepeat,
          @NonNull ImageView imageLogo,
          @NonNull LinearLayout layoutContent,
          @NonNull TextView textCompanyLogoSubtitle,
          @NonNull TextView textPoweredBy) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.buttonPasswordReset = buttonPasswordReset;
        this.editPassword = editPassword;
        this.editPasswordRepeat = editPasswordRepeat;
        this.imageLogo = imageLogo;
        this.layoutContent = layoutContent;
        this.textCompanyLogoSubtitle = textCompanyLogoSubtitle;
        this.textPoweredBy = textPoweredBy;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attach. The root comes back detached and
     * without layout params taken from a parent, for the caller to place.
     */
    @NonNull
    public static ScreenPasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenPasswordResetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false even when a parent is given. The parent then only
        // supplies layout params, and the addView below is what attaches the root.
        View root = inflater.inflate(R.layout.screen_password_reset, parent, false);
        if (attachToParent) {
            // parent must be non-null here; the one-argument overload never reaches this line
            // because it passes false.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in order and stops at the first missing one; the exception names it.
     */
    @NonNull
    public static ScreenPasswordResetBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so when the block is left by a break it still
        // names the missing view.
        int id;
        missingId: {
            id = R.id.buttonBack;
            MaterialButton buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.buttonPasswordReset;
            MaterialButton buttonPasswordReset = ViewBindings.findChildViewById(rootView, id);
            if (buttonPasswordReset == null) {
                break missingId;
            }

            // Example: with both buttons present but no editPassword, id is R.id.editPassword when
            // the check breaks. The exception then names that id, and the five later views are
            // never searched.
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
            ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageLogo == null) {
                break missingId;
            }

            id = R.id.layoutContent;
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.textCompanyLogoSubtitle;
            TextView textCompanyLogoSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textCompanyLogoSubtitle == null) {
                break missingId;
            }

            id = R.id.textPoweredBy;
            TextView textPoweredBy = ViewBindings.findChildViewById(rootView, id);
            if (textPoweredBy == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a FrameLayout; any other root type throws
            // ClassCastException here, after all eight views were found.
            return new ScreenPasswordResetBinding((FrameLayout) rootView, buttonBack, buttonPasswordReset, editPassword, editPasswordRepeat, imageLogo, layoutContent, textCompanyLogoSubtitle, textPoweredBy);
        }
        // This is reached only through a break, so id is always set by now. getResourceName
        // supplies its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
