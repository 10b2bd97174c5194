package com.synoza.ui.edit_profile

import android.view.View
import com.synoza.databinding.ScreenPrivacySettingsBinding

/**
 * Passed to viewBinding so the binding is built from the screen's root view.
 */
object PrivacySettingsBinder : (View) -> ScreenPrivacySettingsBinding {
    // Throws if a required view is missing from the layout
    override fun invoke(view: View): ScreenPrivacySettingsBinding = ScreenPrivacySettingsBinding.bind(view)
}
