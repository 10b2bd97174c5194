/*
 * Asks for an email, validates it, sends it to the auth view model for checking, and navigates
 * based on the result. A valid submit disables the check button and calls checkEmail. Results
 * arrive through checkEmailResult and pick either the registration or the login screen. An API
 * failure at the CHECK step turns the button back on. The validator exists only between
 * onViewCreated and onDestroyView.
 */
package com.synoza.ui.auth

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.filterNotNull
import ui.base.BaseScreen
import binding.ScreenCheckEmailBinding
import com.diya.pochatok.R
import com.synoza.api.ApiException
import app.common.Language
import extensions.viewBinding
import app.nav.args.ActionCheckEmailScreenToLoginScreen
import app.nav.args.ActionCheckEmailScreenToRegistrationScreen
import app.ui.util.EditTextUtils
import app.ui.util.FragmentUtils.hideKeyboard
import validation.EmailRule
import validation.FormValidator

class CheckEmailScreen : BaseScreen<Unit>(R.layout.screen_check_email) {

    private val binding by viewBinding(ScreenCheckEmailBinding::bind)

    private val authViewModel: AuthViewModel by viewModels()

    private var validator: FormValidator? = null

    override val screenName = TAG

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.layoutContent.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        binding.buttonCheck.setOnClickListener {
            check()
        }

        // actions

        EditTextUtils.setOnImeAction(binding.editEmail, ::check)

        // validation

        val validator = FormValidator(requireContext())

        validator.addRules(binding.editEmail, EmailRule(true))
        this.validator = validator

        // view

        binding.textPoweredBy.visibility = View.GONE
        binding.imageLogo.visibility = View.GONE
        binding.textSubtitle.visibility = View.GONE

        // The company subtitle stays visible only when the layout gives it non-empty text.
        if (binding.textCompanyLogoSubtitle.text.isEmpty()) {
            binding.textCompanyLogoSubtitle.visibility = View.GONE
        }

        // With a single language there is nothing to choose, so the picker is hidden.
        if (Language.ALL.size == 1) {
            binding.languagesView.visibility = View.GONE
        }

        // launchWhenStarted pauses collection while the view is below STARTED, so navigation never
        // runs from a stopped screen.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            authViewModel.checkEmailResult.filterNotNull().collect { event ->
                val (sentRequest, response) = event.data

                // Reduces to "not created, or invited": created=false gives registration,
                // created=true with invited=true gives registration, and created=true with
                // invited=false gives login with the response's company.
                if (!response.created || (response.created && response.invited)) {
                    navController.navigate(ActionCheckEmailScreenToRegistrationScreen(sentRequest.email, response))
                } else {
                    navController.navigate(ActionCheckEmailScreenToLoginScreen(sentRequest.email, response.company))
                }

                // lets the event source know this event was handled
                event.consume()
            }
        }

        collectActionViewModel(authViewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With the validator null, isValid() yields null rather than true, so check() does nothing
        // once the view is gone.
        validator = null
    }

    private fun check() {
        if (validator?.isValid() == true) {
            hideKeyboard()
            // Blocks repeat submits until handleApiException re-enables the button for a failed
            // CHECK.
            binding.buttonCheck.isEnabled = false
            val email = EditTextUtils.getTrimmedText(binding.editEmail)
            authViewModel.checkEmail(email)
        }
    }

    override suspend fun handleApiException(step: Enum<*>?, e: ApiException?) {
        super.handleApiException(step, e)

        if (step === AuthViewModel.Action.CHECK && e != null) {
            binding.buttonCheck.isEnabled = true
        }
    }

    companion object {
        const val TAG = "CheckEmailScreen"
    }
}
