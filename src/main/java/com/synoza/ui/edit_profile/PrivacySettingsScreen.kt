/*
 * Shows the name and contact values passed in the arguments bundle, with a checkbox for hiding
 * each of phone, email and social link. Each checkbox is the opposite of that field's public flag.
 * Saving is handled by SaveSettingsClickListener, which reads the checkboxes again when it runs.
 */
package com.synoza.ui.edit_profile

import android.os.Bundle
import android.view.View
import app.helpers.AppPreferences
import app.ui.util.TextViewUtils.setFontResource as setFont
import com.diya.pochatok.R
import com.synoza.databinding.ScreenPrivacySettingsBinding
import extensions.fontResource
import extensions.viewBinding
import ui.base.BaseScreen

class PrivacySettingsScreen : BaseScreen<Unit>(R.layout.screen_privacy_settings) {
    private val binding by viewBinding<ScreenPrivacySettingsBinding>(PrivacySettingsBinder)

    companion object { const val DEFAULT_CODE = 0 }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing string argument gives null, and the matching text view is left empty.
        val name = arguments?.getString("ARG_NAME_TEXT")
        val phone = arguments?.getString("ARG_PHONE_TEXT")
        val email = arguments?.getString("ARG_EMAIL_TEXT")
        val social = arguments?.getString("ARG_SOCIAL_TEXT")

        // A missing argument counts as public, whether the key is absent or arguments is null.
        val phonePublic = arguments?.getBoolean("ARG_PHONE_PUBLIC", true) ?: true
        val emailPublic = arguments?.getBoolean("ARG_EMAIL_PUBLIC", true) ?: true
        val socialPublic = arguments?.getBoolean("ARG_SOCIAL_PUBLIC", true) ?: true

        binding.userName.text = name
        binding.textPhone.text = phone
        binding.textEmail.text = email
        binding.textSocial.text = social

        // isPublic=true → чекбокс НЕ отмечен (поле видимо)
        // isPublic=false → чекбокс отмечен (скрыто)
        binding.checkBoxHidePhone.isChecked = !phonePublic
        // For example, ARG_EMAIL_PUBLIC=false leaves checkBoxHideEmail checked.
        binding.checkBoxHideEmail.isChecked = !emailPublic
        binding.checkBoxHideSocial.isChecked = !socialPublic

        binding.buttonSaveSettings.setFont(AppPreferences.companyFont.fontResource)

        // The listener keeps the binding, so it uses the checkbox states at the moment of the
        // click, including the user's edits.
        binding.buttonSaveSettings.setOnClickListener(SaveSettingsClickListener(binding,this))
        // Going back sends nothing, so checkbox changes are dropped.
        binding.buttonBack.setOnClickListener {
            navigateBack()
        }
    }

}
