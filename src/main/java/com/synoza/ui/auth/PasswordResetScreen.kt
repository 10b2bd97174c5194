/*
 * Runs the password reset form: two password fields are validated against the password rule and
 * tied to each other through EditTextsRule, then the trimmed first password and the token from the
 * navigation arguments go to the view model. The button or the IME action on the repeat field
 * submits the form. Submitting disables the button. A reset event from the view model logs the
 * session out, shows a success alert and clears both fields. An API exception for the reset action
 * re-enables the button.
 */
package com.synoza.ui.auth

import app.ui.util.EditTextUtils
import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import ui.base.BaseScreen
import com.diya.pochatok.R
import com.synoza.api.ApiException
import databinding.ScreenPasswordResetBinding
import app.nav.args.PasswordResetArgs
import app.helpers.SessionManager
import extensions.viewBinding
import kotlinx.coroutines.flow.filterNotNull
import validation.EditTextsRule
import validation.FormValidator
import validation.ValidationRules

class PasswordResetScreen : BaseScreen<Unit>(R.layout.screen_password_reset) {

    override val screenName = "PasswordResetScreen"
    private val authViewModel: PasswordResetScreenViewModel by viewModels()
    private val binding by viewBinding(ScreenPasswordResetBinding::bind)
    private val args: PasswordResetArgs by navArgs()
    /**
     * Built in onViewCreated and set back to null in onDestroyView, so passwordReset reads a
     * missing validator as an invalid form.
     */
    private var formValidator: FormValidator? = null

    override fun onDestroyView() {
        super.onDestroyView()
        formValidator = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // animate size changes inside the content layout
        binding.layoutContent.layoutTransition
            .enableTransitionType(LayoutTransition.CHANGING)

        binding.buttonBack.setOnClickListener {
            navigateToLaunchScreen()
        }

        binding.buttonPasswordReset.setOnClickListener {
            passwordReset()
        }

        EditTextUtils.setOnImeAction(binding.editPasswordRepeat) {
            passwordReset()
        }

        // Each field gets the password rule plus an EditTextsRule that points at the other field,
        // so the pair is checked together whichever field the user edits.
        formValidator = FormValidator(requireContext()).apply {
            addRules(
                binding.editPassword,
                ValidationRules.passwordRule(),
                EditTextsRule(binding.editPasswordRepeat)
            )
            addRules(
                binding.editPasswordRepeat,
                ValidationRules.passwordRule(),
                EditTextsRule(binding.editPassword)
            )
        }

        binding.textPoweredBy.visibility = View.GONE
        binding.imageLogo.visibility = View.GONE

        if (binding.textCompanyLogoSubtitle.text.isEmpty()) {
            binding.textCompanyLogoSubtitle.visibility = View.GONE
        }

        // Scoped to the view lifecycle, so collection stops when the view is destroyed and binding
        // is only touched while the view exists.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            authViewModel.resetEvents.filterNotNull().collect { event ->
                SessionManager.logout()
                alertBuilder?.show(getString(R.string.password_reset_change_success))
                binding.editPassword.setText("")
                binding.editPasswordRepeat.setText("")
                // The event is consumed only after the logout, alert and field clearing have run.
                event.consume()
            }
        }

        collectActionViewModel(authViewModel)
    }

    private fun passwordReset() {
        // Nothing is sent while a field fails its rules or once the view is destroyed.
        if (formValidator?.isValid() != true) return
        // Stays disabled until handleApiException sees a failed reset, which stops repeated
        // submits while a request is pending.
        binding.buttonPasswordReset.isEnabled = false
        authViewModel.passwordReset(args.token, EditTextUtils.getTrimmedText(binding.editPassword))
    }

    override fun navigateToLaunchScreen() {
        navController.navigate(R.id.action_global_launchScreen, null)
    }

    override suspend fun handleApiException(action: Enum<*>?, exception: ApiException?) {
        super.handleApiException(action, exception)
        when (action) {
            PasswordResetScreenViewModel.Action.PASSWORD_RESET -> {
                // A null exception for this action leaves the button disabled.
                if (exception != null) {
                    binding.buttonPasswordReset.isEnabled = true
                }
            }
        }
    }
}
