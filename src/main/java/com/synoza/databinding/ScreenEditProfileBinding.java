/*
 * Holds the edit profile screen's views as public final fields. These include rows and buttons,
 * text inputs that each have a text input layout with the same suffix, the profile image, three
 * ConstraintLayout containers and plain text views. inflate creates the layout and passes it to
 * bind. bind passes the root to EditProfileViewBinder and returns its result unchanged, so no
 * lookup happens in this class. getRoot returns the root typed as a FrameLayout.
 */
package com.synoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.diya.pochatok.R;
import com.synoza.ui.edit_profile.EditProfileViewBinder;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.synoza.ui.company_custom_elements.CompanyColorImageButton;
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton;
import com.synoza.ui.company_custom_elements.CompanyFontTextView;

/**
 * The views of the edit profile screen (screen_edit_profile); EditProfileViewBinder builds it.
 */
public final class ScreenEditProfileBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Most button-named fields are LinearLayout rows, not Button widgets. Only buttonBack,
     * buttonDeleteAccount and buttonSave have other types, and each of those is a different class.
     */
    @NonNull
    public final LinearLayout buttonAboutMe;

    @NonNull
    public final CompanyColorImageButton buttonBack;

    @NonNull
    public final CompanyColorMaterialButton buttonDeleteAccount;

    @NonNull
    public final LinearLayout buttonEmail;

    @NonNull
    public final LinearLayout buttonName;

    @NonNull
    public final LinearLayout buttonPassword;

    @NonNull
    public final LinearLayout buttonPhone;

    @NonNull
    public final LinearLayout buttonPrivacySettings;

    @NonNull
    public final MaterialButton buttonSave;

    @NonNull
    public final LinearLayout buttonSocial;

    /**
     * The edit fields and the textLayout fields come in pairs with the same suffix, eight of each,
     * from AboutMe through Social. Keep the pairs in step when adding or removing an input.
     */
    @NonNull
    public final TextInputEditText editAboutMe;

    @NonNull
    public final TextInputEditText editCurrentPassword;

    @NonNull
    public final TextInputEditText editEmail;

    @NonNull
    public final TextInputEditText editName;

    @NonNull
    public final TextInputEditText editNewPassword;

    @NonNull
    public final TextInputEditText editNewPasswordRepeat;

    @NonNull
    public final TextInputEditText editPhone;

    @NonNull
    public final TextInputEditText editSocial;

    @NonNull
    public final ImageView imageProfile;

    @NonNull
    public final ConstraintLayout layoutContent;

    @NonNull
    public final ConstraintLayout layoutEdit;

    @NonNull
    public final ConstraintLayout layoutUserInfo;

    @NonNull
    public final CompanyFontTextView textCompanyName;

    @NonNull
    public final CompanyFontTextView textEmail;

    @NonNull
    public final TextInputLayout textLayoutAboutMe;

    @NonNull
    public final TextInputLayout textLayoutCurrentPassword;

    @NonNull
    public final TextInputLayout textLayoutEmail;

    @NonNull
    public final TextInputLayout textLayoutName;

    @NonNull
    public final TextInputLayout textLayoutNewPassword;

    @NonNull
    public final TextInputLayout textLayoutNewPasswordRepeat;

    @NonNull
    public final TextInputLayout textLayoutPhone;

    @NonNull
    public final TextInputLayout textLayoutSocial;

    @NonNull
    public final CompanyFontTextView textName;

    @NonNull
    public final CompanyFontTextView textPhone;

    @NonNull
    public final CompanyFontTextView textSocial;

    /**
     * Parameters follow the alphabetical order of the field names. Many share a type, such as
     * LinearLayout, TextInputEditText, TextInputLayout and CompanyFontTextView. Two swapped
     * arguments of one type compile and land in each other's fields.
     */
    public ScreenEditProfileBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout buttonAboutMe, @NonNull CompanyColorImageButton buttonBack, @NonNull CompanyColorMaterialButton buttonDeleteAccount, @NonNull LinearLayout buttonEmail, @NonNull LinearLayout buttonName, @NonNull LinearLayout buttonPassword, @NonNull LinearLayout buttonPhone, @NonNull LinearLayout buttonPrivacySettings, @NonNull MaterialButton buttonSave, @NonNull LinearLayout buttonSocial, @NonNull TextInputEditText editAboutMe, @NonNull TextInputEditText editCurrentPassword, @NonNull TextInputEditText editEmail, @NonNull TextInputEditText editName, @NonNull TextInputEditText editNewPassword, @NonNull TextInputEditText editNewPasswordRepeat, @NonNull TextInputEditText editPhone, @NonNull TextInputEditText editSocial, @NonNull ImageView imageProfile, @NonNull ConstraintLayout layoutContent, @NonNull ConstraintLayout layoutEdit, @NonNull ConstraintLayout layoutUserInfo, @NonNull CompanyFontTextView textCompanyName, @NonNull CompanyFontTextView textEmail, @NonNull TextInputLayout textLayoutAboutMe, @NonNull TextInputLayout textLayoutCurrentPassword, @NonNull TextInputLayout textLayoutEmail, @NonNull TextInputLayout textLayoutName, @NonNull TextInputLayout textLayoutNewPassword, @NonNull TextInputLayout textLayoutNewPasswordRepeat, @NonNull TextInputLayout textLayoutPhone, @NonNull TextInputLayout textLayoutSocial, @NonNull CompanyFontTextView textName, @NonNull CompanyFontTextView textPhone, @NonNull CompanyFontTextView textSocial) {
        this.rootView = rootView;
        this.buttonAboutMe = buttonAboutMe;
        this.buttonBack = buttonBack;
        this.buttonDeleteAccount = buttonDeleteAccount;
        this.buttonEmail = buttonEmail;
        this.buttonName = buttonName;
        this.buttonPassword = buttonPassword;
        this.buttonPhone = buttonPhone;
        this.buttonPrivacySettings = buttonPrivacySettings;
        this.buttonSave = buttonSave;
        this.buttonSocial = buttonSocial;
        this.editAboutMe = editAboutMe;
        this.editCurrentPassword = editCurrentPassword;
        this.editEmail = editEmail;
        this.editName = editName;
        this.editNewPassword = editNewPassword;
        this.editNewPasswordRepeat = editNewPasswordRepeat;
        this.editPhone = editPhone;
        this.editSocial = editSocial;
        this.imageProfile = imageProfile;
        this.layoutContent = layoutContent;
        this.layoutEdit = layoutEdit;
        this.layoutUserInfo = layoutUserInfo;
        this.textCompanyName = textCompanyName;
        this.textEmail = textEmail;
        this.textLayoutAboutMe = textLayoutAboutMe;
        this.textLayoutCurrentPassword = textLayoutCurrentPassword;
        this.textLayoutEmail = textLayoutEmail;
        this.textLayoutName = textLayoutName;
        this.textLayoutNewPassword = textLayoutNewPassword;
        this.textLayoutNewPasswordRepeat = textLayoutNewPasswordRepeat;
        this.textLayoutPhone = textLayoutPhone;
        this.textLayoutSocial = textLayoutSocial;
        this.textName = textName;
        this.textPhone = textPhone;
        this.textSocial = textSocial;
    }

    /**
     * Typed FrameLayout rather than View, so callers get the root without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenEditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent so the root gets layout params from it, but not attached
        // yet. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.screen_edit_profile, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it
        // directly. With false, parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        // Attaching comes before bind, so if bind throws for a missing view, the root is already
        // in the parent.
        return bind(root);
    }

    /** The lookups (and the error naming a missing view) are EditProfileViewBinder's. */
    @NonNull
    public static ScreenEditProfileBinding bind(@NonNull View rootView) {
        // The binder's invoke result is returned as is. Anything it throws propagates out of bind,
        // and out of inflate too.
        return EditProfileViewBinder.INSTANCE.invoke(rootView);
    }
}
