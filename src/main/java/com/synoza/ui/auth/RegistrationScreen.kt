/*
 * Shows the registration form, checks the name and both password fields, and sends the
 * registration request through the view model. onViewCreated must run first: it builds the
 * FormValidator, fills in the name and sets up the listeners. Both the button and the keyboard
 * action call registration(). That method disables the button and starts the request. A later
 * token event saves the session, swaps the session-wide coroutine scope and navigates away. An API
 * failure in the REGISTRATION step turns the button back on.
 */
package com.synoza.ui.auth

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.helpers.SessionHelper
import app.helpers.SessionManager
import app.nav.args.RegistrationScreenArgs
import scopes.SessionScopeHolder
import app.ui.util.EditTextUtils
import app.ui.util.FragmentUtils
import extensions.viewBinding as fragmentViewBinding
import app.util2.FirebaseTokenSender
import validation.EditTextsRule
import validation.FormValidator
import validation.RequiredRule
import validation.ValidationRules
import com.diya.pochatok.R
import com.synoza.api.ApiException
import com.synoza.databinding.ScreenRegistrationBinding
import ui.base.BaseScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class RegistrationScreen :
    BaseScreen<Unit>(R.layout.screen_registration) {
    companion object {
        const val ZERO = 0
    }

    /**
     * Nullable so onDestroyView can drop it; while it is null, registration() does nothing because
     * the safe call stops early.
     */
    private var formValidator: FormValidator? = null

    override val screenName: String = RegistrationScreen::class.java.simpleName

    private val authViewModel: RegistrationScreenViewModel by viewModels()

    private val binding: ScreenRegistrationBinding by fragmentViewBinding(
        binder = ScreenRegistrationBinding::bind)

    private val args: RegistrationScreenArgs by navArgs()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.layoutContent.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.buttonBack.setOnClickListener {
            navigateBack()
        }

        binding.buttonRegistration.setOnClickListener {
            registration()
        }

        // The keyboard action on the repeat field runs the same validation and submit path as the
        // registration button.
        EditTextUtils.setOnImeAction(binding.editPasswordRepeat, ::registration)

        // Only the name is filled in from the email-check response; the email is not shown here
        // and is read from args when the form is sent.
        binding.editName.setText(args.checkEmailResponse.name)

        formValidator = FormValidator(requireContext()).apply {
            addRules(
                binding.editName,
                RequiredRule(true)
            )

            // Both password fields get the same pair of rules, each pointing EditTextsRule at the
            // other field.
            addRules(
                binding.editPassword,
                ValidationRules.Companion.passwordRule(),
                EditTextsRule(binding.editPasswordRepeat)
            )

            addRules(
                binding.editPasswordRepeat,
                ValidationRules.Companion.passwordRule(),
                EditTextsRule(binding.editPassword)
            )
        }

        binding.imageLogo.loadResource(FragmentUtils.getDrawable(2131230880, this), null)
        binding.textSubtitle.visibility = View.GONE

        // Collects only while the view is started; null events are skipped, and consume() is
        // called after navigation.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            authViewModel.tokenEvents.filterNotNull().collect {
                SessionManager.saveSession(it.data)

                // Replace the session-wide scope with a fresh one
                SessionScopeHolder.scope?.cancel()
                // With SupervisorJob, a failing child such as the token send does not cancel the
                // whole session scope.
                val sessionScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
                sessionScope.launch {
                    FirebaseTokenSender()
                }
                SessionScopeHolder.scope = sessionScope

                // A subjectId of -1 leads to subject selection; any other value, for example 5,
                // starts SessionHelper and opens the main screen.
                if (it.data.subjectId == -1) {
                    navController.navigate(
                        R.id.action_registrationScreen_to_selectSubjectScreen,
                        null
                    )
                } else {
                    SessionHelper.start()
                    navController.navigate(R.id.action_global_mainScreen, null)
                }
                it.consume()
            }
        }

        collectActionViewModel(authViewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        formValidator = null
    }

    override suspend fun handleApiException(step: Enum<*>?, exception: ApiException?) {
        super.handleApiException(step, exception)

        // Only a registration failure with a non-null exception turns the button back on, undoing
        // the disable in registration().
        if (step == RegistrationScreenViewModel.Action.REGISTRATION && exception != null) {
            binding.buttonRegistration.isEnabled = true
        }
    }

    private fun registration() {
        // If validation fails, nothing happens and the button stays enabled.
        formValidator?.isValid()?.let { valid ->
            if (valid) {
                FragmentUtils.hideKeyboard(this@RegistrationScreen)

                // Blocks repeat submits until navigation happens or handleApiException turns the
                // button back on.
                binding.buttonRegistration.isEnabled = false

                // The request runs in viewModelScope, so it is not cancelled if the view is
                // destroyed during the call.
                authViewModel.viewModelScope.launch {
                    authViewModel.registration(
                        invitedToken = args.checkEmailResponse.invitedToken,
                        name = EditTextUtils.getTrimmedText(binding.editName),
                        email = args.email,
                        password = EditTextUtils.getTrimmedText(binding.editPassword)
                    )
                }
            }
        }
    }
}
