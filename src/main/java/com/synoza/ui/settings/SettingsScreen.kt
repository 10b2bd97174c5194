/*
 * Wires up the settings screen once its view exists. It adds a password dialog for admins, back
 * navigation, a support popup, the terms link, a tutorial reset, a logout confirmation, and a logs
 * button that appears only when logging is on. Views come through binding, which
 * SettingsScreenBinder fills from the layout. The logging flag is read from preferences only while
 * AppPreferences holds no cached value, and the value read is then stored there.
 */
package com.synoza.ui.settings

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.edit
import ui.base.BaseScreen
import com.diya.pochatok.R
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton
import app.ui.util.FragmentUtils.getColor
import app.ui.util.TextViewUtils.setFontResource
import extensions.tint
import extensions.fontResource
import helpers.openLink
import extensions.viewBinding
import listeners.DialogCancelListener
import listeners.LogoutCancelAction
import listeners.LogoutConfirmListener
import listeners.LogsClickListener
import listeners.PasswordConfirmListener
import messages.MessageHost
import app.helpers.AppPreferences
import app.support.SupportPopup
import tutorial.TutorialManager

class SettingsScreen : BaseScreen<Unit>(R.layout.screen_settings) {
    /**
     * Returned as screenName, so the screen reports this fixed tag.
     */
    private val screenTag = "SettingsScreen"

    override val shouldApplyInsets: Boolean
        get() = true

    /**
     * The binder throws if any required view is missing from the layout, so every binding field
     * used below is non-null.
     */
    private val binding by viewBinding(SettingsScreenBinder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textViewForAdmins.setOnClickListener {
            // A new dialog is built on each tap, and the OK and Cancel listeners receive the
            // dialog itself.
            val dialog = Dialog(requireContext(), R.style.MaterialBaseTheme_Light_AlertDialog)
            dialog.setContentView(R.layout.dialog_admins_screenshots_password)
            // A non-null cast of a null findViewById result throws, so the dialog layout must
            // contain these ids.
            val buttonOk = dialog.findViewById(R.id.buttonOk) as CompanyColorMaterialButton
            val buttonCancel = dialog.findViewById(R.id.buttonCancel) as CompanyColorMaterialButton
            dialog.setCancelable(true)
            val editTextPassword = dialog.findViewById(R.id.editTextPassword) as TextView
            // The password field takes the same company font that AppPreferences holds for the
            // rest of the app.
            editTextPassword.setFontResource(AppPreferences.companyFont.fontResource)
            buttonOk.setOnClickListener(
                PasswordConfirmListener(
                    dialog,
                    this@SettingsScreen
                )
            )
            buttonCancel.setOnClickListener(DialogCancelListener(dialog))
            dialog.show()
        }
        binding.buttonBack.setOnClickListener { navigateBack() }
        binding.buttonSupport.setOnClickListener { showPopup(SupportPopup()) }
        binding.buttonTerms.setOnClickListener {
            openLink(
                requireActivity(),
                getString(R.string.settings_link_terms_of_use),
                false
            )
        }
        binding.buttonStartTutorial.setOnClickListener {
            // Reset the tutorial progress and turn the tutorial on again
            TutorialManager.preferences.edit().clear().apply()

            // Both edits are applied in order on the same preferences, so after the clear only
            // ENABLED is set, to true.
            TutorialManager.preferences.edit {
                putBoolean("ENABLED", true)
            }

            // With no messageHost the tutorial is still reset, but no alert is shown.
            messageHost?.let {
                MessageHost.show(
                    it,
                    getString(R.string.settings_start_tutorial_alert)
                )
            }
        }
        binding.buttonLogout.setOnClickListener {
            // Cancel uses the shared LogoutCancelAction object, while confirm gets a new listener
            // bound to this screen.
            showMessage(
                message = getString(R.string.profile_log_out_question),
                negativeLabel = getString(R.string.common_cancel),
                onNegative = LogoutCancelAction,
                positiveLabel = getString(R.string.common_yes),
                onPositive = LogoutConfirmListener(this)
            )
        }
        // The tint is set again each time the view is created, not only in the layout.
        binding.buttonLogout.tint = getColor(R.color.colorAlert, this)
        // The cached flag is read from the preferences only once
        val loggingEnabled = AppPreferences.loggingEnabled
            ?: AppPreferences.getPreferences().getBoolean("logging", false)
                .also { AppPreferences.loggingEnabled = it }

        // When the flag is false, the logs button keeps the visibility the layout gives it and
        // gets no click listener.
        if (loggingEnabled) {
            binding.buttonLogs.visibility = View.VISIBLE
            binding.buttonLogs.setOnClickListener(LogsClickListener(this))
        }
    }

    override val screenName: String
        get() = screenTag

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
