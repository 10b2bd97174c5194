/*
 * Turns an inflated edit-profile layout into a ScreenEditProfileBinding by looking up each
 * required child view by ID in a fixed order. If any ID is not found, it throws a
 * NullPointerException that names that ID. The object is itself a function from View to binding,
 * so it can be passed wherever such a mapper is expected. Each lookup that returns null leaves the
 * run block at once through return@run, and the id variable still holds the missing ID. The code
 * after the block turns that ID into a resource name for the error. The root view must be a
 * FrameLayout.
 */
package com.synoza.ui.edit_profile

import android.view.View
import android.widget.ImageView
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings

import com.diya.pochatok.R.id as Id
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.synoza.ui.company_custom_elements.CompanyColorImageButton
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton
import com.synoza.ui.company_custom_elements.CompanyFontTextView

import com.synoza.databinding.ScreenEditProfileBinding

/**
 * A stateless singleton, so one instance can be shared by every caller that binds this layout.
 */
object EditProfileViewBinder : (View) -> ScreenEditProfileBinding {

    /**
     * The view passed in should be the layout's root; findChildViewById searches only the
     * descendants of a ViewGroup, so the root's own ID is never matched.
     */
    override fun invoke(view: View): ScreenEditProfileBinding {
        // id holds the view being looked up, so a missing one can be named in the error
        var id = Id.buttonAboutMe
        // The run block acts as a labelled escape: a successful pass returns from invoke directly,
        // and only a failed lookup falls through to the throw below it.
        run {
            // Example: if buttonAboutMe is found but buttonBack is not, id is set to
            // Id.buttonBack, that lookup yields null, and control jumps to the error with id still
            // holding Id.buttonBack.
            val buttonAboutMe = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = Id.buttonBack
            val buttonBack = ViewBindings.findChildViewById<CompanyColorImageButton>(view, id) ?: return@run
            id = Id.buttonDeleteAccount
            val buttonDeleteAccount = ViewBindings.findChildViewById<CompanyColorMaterialButton>(view, id) ?: return@run
            id = Id.buttonEmail
            val buttonEmail = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = Id.buttonName
            val buttonName = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = Id.buttonPassword
            val buttonPassword = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = Id.buttonPhone
            val buttonPhone = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = Id.buttonPrivacySettings
            val buttonPrivacySettings = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = Id.buttonSave
            val buttonSave = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = Id.buttonSocial
            val buttonSocial = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = Id.editAboutMe
            val editAboutMe = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@run
            id = Id.editCurrentPassword
            val editCurrentPassword = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@run
            id = Id.editEmail
            val editEmail = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@run
            id = Id.editName
            val editName = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@run
            id = Id.editNewPassword
            val editNewPassword = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@run
            id = Id.editNewPasswordRepeat
            val editNewPasswordRepeat = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@run
            id = Id.editPhone
            val editPhone = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@run
            id = Id.editSocial
            val editSocial = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@run
            id = Id.guideline
            // The guideline is checked for presence but not kept, because the binding constructor
            // takes no parameter for it; if it is absent, binding still fails.
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            id = Id.imageProfile
            val imageProfile = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = Id.layoutContent
            val layoutContent = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = Id.layoutEdit
            val layoutEdit = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = Id.layoutUserInfo
            val layoutUserInfo = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = Id.textAboutMe
            // Like the guideline, textAboutMe must exist but is not passed to the binding.
            ViewBindings.findChildViewById<CompanyFontTextView>(view, id) ?: return@run
            id = Id.textCompanyName
            val textCompanyName = ViewBindings.findChildViewById<CompanyFontTextView>(view, id) ?: return@run
            id = Id.textEmail
            val textEmail = ViewBindings.findChildViewById<CompanyFontTextView>(view, id) ?: return@run
            id = Id.textLayoutAboutMe
            val textLayoutAboutMe = ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run
            id = Id.textLayoutCurrentPassword
            val textLayoutCurrentPassword = ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run
            id = Id.textLayoutEmail
            val textLayoutEmail = ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run
            id = Id.textLayoutName
            val textLayoutName = ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run
            id = Id.textLayoutNewPassword
            val textLayoutNewPassword = ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run
            id = Id.textLayoutNewPasswordRepeat
            val textLayoutNewPasswordRepeat = ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run
            id = Id.textLayoutPhone
            val textLayoutPhone = ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run
            id = Id.textLayoutSocial
            val textLayoutSocial = ViewBindings.findChildViewById<TextInputLayout>(view, id) ?: return@run
            id = Id.textName
            val textName = ViewBindings.findChildViewById<CompanyFontTextView>(view, id) ?: return@run
            id = Id.textPhone
            val textPhone = ViewBindings.findChildViewById<CompanyFontTextView>(view, id) ?: return@run
            id = Id.textSocial
            val textSocial = ViewBindings.findChildViewById<CompanyFontTextView>(view, id) ?: return@run
            id = Id.textTitle
            // textTitle is the last required view and is also discarded after the presence check.
            ViewBindings.findChildViewById<CompanyFontTextView>(view, id) ?: return@run

            // Reached only when every lookup above succeeded. The arguments must follow the
            // binding constructor's parameter order. The cast throws ClassCastException if the
            // root is not a FrameLayout.
            return ScreenEditProfileBinding(
                view as FrameLayout,
                buttonAboutMe,
                buttonBack,
                buttonDeleteAccount,
                buttonEmail,
                buttonName,
                buttonPassword,
                buttonPhone,
                buttonPrivacySettings,
                buttonSave,
                buttonSocial,
                editAboutMe,
                editCurrentPassword,
                editEmail,
                editName,
                editNewPassword,
                editNewPasswordRepeat,
                editPhone,
                editSocial,
                imageProfile,
                layoutContent,
                layoutEdit,
                layoutUserInfo,
                textCompanyName,
                textEmail,
                textLayoutAboutMe,
                textLayoutCurrentPassword,
                textLayoutEmail,
                textLayoutName,
                textLayoutNewPassword,
                textLayoutNewPasswordRepeat,
                textLayoutPhone,
                textLayoutSocial,
                textName,
                textPhone,
                textSocial,
            )
        }
        // getResourceName gives the full "package:type/entry" form, so the message names the exact
        // missing view instead of a bare integer.
        val resourceName = view.resources.getResourceName(id)
        // Throwing NullPointerException here means a layout that lacks any required view fails at
        // bind time rather than later, when the missing field is used.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
