/*
 * Finds the check-email screen's eight child views under a FrameLayout root and keeps them in
 * public fields. Either inflate overload builds the layout and hands its root to bind. bind looks
 * the children up one id at a time and returns a binding only when all eight are present;
 * otherwise it throws, so callers never see a half-filled binding.
 */
package binding;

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
import com.synoza.views.LanguagesView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The views of screen_check_email that CheckEmailScreen uses. The root is a FrameLayout, as
 * DataFragment requires.
 */
public final class ScreenCheckEmailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton buttonCheck;

    @NonNull
    public final TextInputEditText editEmail;

    @NonNull
    public final ImageView imageLogo;

    @NonNull
    public final LanguagesView languagesView;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final TextView textCompanyLogoSubtitle;

    @NonNull
    public final TextView textPoweredBy;

    @NonNull
    public final TextView textSubtitle;

    /**
     * Public, so callers with views already in hand can skip bind's checks; nothing here rejects a
     * null.
     */
    public ScreenCheckEmailBinding(
          @NonNull FrameLayout rootView,
          @NonNull MaterialButton buttonCheck,
          @NonNull TextInputEditText editEmail,
          @NonNull ImageView imageLogo,
          @NonNull LanguagesView languagesView,
          @NonNull LinearLayout layoutContent,
          @NonNull TextView textCompanyLogoSubtitle,
          @NonNull TextView textPoweredBy,
          @NonNull TextView textSubtitle) {
        this.rootView = rootView;
        this.buttonCheck = buttonCheck;
        this.editEmail = editEmail;
        this.imageLogo = imageLogo;
        this.languagesView = languagesView;
        this.layoutContent = layoutContent;
        this.textCompanyLogoSubtitle = textCompanyLogoSubtitle;
        this.textPoweredBy = textPoweredBy;
        this.textSubtitle = textSubtitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenCheckEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build layout params from, so the root's own
        // layout_ attributes are dropped. Nothing is attached, and the caller must add the root
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenCheckEmailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When inflate attaches, it returns the parent instead of the new root. Attaching is
        // therefore left to the next lines, so that bind always gets the layout's own root.
        View root = inflater.inflate(R.layout.screen_check_email, parent, false);
        // A true flag with a null parent ends in a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in order and stops at the first missing one; the exception names it.
     */
    @NonNull
    public static ScreenCheckEmailBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, so after a break it still names the view that was
        // missing.
        int id;
        missingId: {
            id = R.id.buttonCheck;
            MaterialButton buttonCheck = ViewBindings.findChildViewById(rootView, id);
            if (buttonCheck == null) {
                break missingId;
            }

            id = R.id.editEmail;
            TextInputEditText editEmail = ViewBindings.findChildViewById(rootView, id);
            if (editEmail == null) {
                break missingId;
            }

            id = R.id.imageLogo;
            ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageLogo == null) {
                break missingId;
            }

            id = R.id.languagesView;
            LanguagesView languagesView = ViewBindings.findChildViewById(rootView, id);
            if (languagesView == null) {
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

            id = R.id.textSubtitle;
            TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textSubtitle == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root; any other root class fails with
            // ClassCastException even when every child was found.
            return new ScreenCheckEmailBinding((FrameLayout) rootView, buttonCheck, editEmail,
                    imageLogo, languagesView, layoutContent, textCompanyLogoSubtitle,
                    textPoweredBy, textSubtitle);
        }
        // Reached only through a break. For example, a layout lacking the logo subtitle stops at
        // textCompanyLogoSubtitle, skips the two later lookups, and the message ends with
        // id/textCompanyLogoSubtitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
