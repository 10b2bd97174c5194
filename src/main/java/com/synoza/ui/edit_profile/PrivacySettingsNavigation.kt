/*
 * Opens the privacy settings screen and passes it the name, phone, email and social link texts as
 * they are currently displayed. It also passes the public flag for each of phone, email and
 * personal link, taken from the view model's latest data. A flag goes into the bundle as null when
 * the data, the user info or fieldsToBePublic is missing, so the receiving screen has to handle
 * absent values.
 */
package com.synoza.ui.edit_profile

import androidx.core.os.bundleOf

import com.diya.pochatok.R.id as Id

import com.synoza.databinding.ScreenEditProfileBinding

class PrivacySettingsNavigation(
    private val binding: ScreenEditProfileBinding,
    private val screen: EditProfileScreen,
) : () -> Unit {

    override fun invoke() {
        val bundle = bundleOf(
            "ARG_NAME_TEXT" to binding.textName.text,
            "ARG_PHONE_TEXT" to binding.textPhone.text,
            "ARG_EMAIL_TEXT" to binding.textEmail.text,
            "ARG_SOCIAL_TEXT" to binding.textSocial.text,

            "ARG_PHONE_PUBLIC" to screen.viewModel.dataFlow.value?.userInfo?.fieldsToBePublic?.phone,
            "ARG_EMAIL_PUBLIC" to screen.viewModel.dataFlow.value?.userInfo?.fieldsToBePublic?.email,
            "ARG_SOCIAL_PUBLIC" to screen.viewModel.dataFlow.value?.userInfo?.fieldsToBePublic?.personalLink,
        )
        screen.navController.navigate(Id.action_editProfileScreen_to_privacySettingsScreen, bundle)
    }
}
