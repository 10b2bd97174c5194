/*
 * Gives the password reset request screen its four views as typed fields so the screen does not
 * look each one up itself. inflate builds R.layout.screen_request_password_reset and passes the
 * layout's root to bind. bind finds each child by id and either returns a filled binding or
 * throws, naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.diya.pochatok.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.synoza.views.GlideImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The views of screen_request_password_reset that RequestPasswordResetScreen uses. The root is a FrameLayout, as DataFragment requires.
 */
public final class ScreenRequestPasswordResetBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which returns it typed as FrameLayout rather than
     * plain View.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton buttonBack;

    @NonNull
    public final MaterialButton buttonRequestPasswordReset;

    @NonNull
    public final TextInputEditText editEmail;

    @NonNull
    public final GlideImageView imageLogo;

    public ScreenRequestPasswordResetBinding(
          @NonNull FrameLayout rootView,
          @NonNull MaterialButton buttonBack,
          @NonNull MaterialButton buttonRequestPasswordReset,
          @NonNull TextInputEditText editEmail,
          @NonNull GlideImageView imageLogo) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.buttonRequestPasswordReset = buttonRequestPasswordReset;
        this.editEmail = editEmail;
        this.imageLogo = imageLogo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes get no LayoutParams and the view
     * stays detached until the caller adds it somewhere.
     */
    @NonNull
    public static ScreenRequestPasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenRequestPasswordResetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build LayoutParams for that parent's type.
        // Attaching by hand below means bind gets the layout's own root, not the parent that
        // inflating with true would return.
        View root = inflater.inflate(R.layout.screen_request_password_reset, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in order and stops at the first missing one; the exception names it.
     */
    @NonNull
    public static ScreenRequestPasswordResetBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after any break the exception below names exactly the
        // view that was absent.
        int id;
        // Any break leaves this block, skipping the return and falling through to the error.
        missingId: {
            id = R.id.buttonBack;
            // findChildViewById is generic, so a view of another class under this id throws
            // ClassCastException at this assignment, not a missing-view error.
            MaterialButton buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.buttonRequestPasswordReset;
            MaterialButton buttonRequestPasswordReset = ViewBindings.findChildViewById(rootView, id);
            if (buttonRequestPasswordReset == null) {
                break missingId;
            }

            id = R.id.editEmail;
            TextInputEditText editEmail = ViewBindings.findChildViewById(rootView, id);
            if (editEmail == null) {
                break missingId;
            }

            id = R.id.imageLogo;
            GlideImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageLogo == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here, after all four
            // lookups succeeded.
            return new ScreenRequestPasswordResetBinding((FrameLayout) rootView, buttonBack, buttonRequestPasswordReset, editEmail, imageLogo);
        }
        // getResourceName turns the numeric id into the form package:id/editEmail, so the message
        // is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
