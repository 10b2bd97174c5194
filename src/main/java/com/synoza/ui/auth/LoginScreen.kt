/*
 * Takes a password for the email passed in the navigation args, checks it, and asks
 * LoginScreenViewModel to log in. The login button is disabled while a request is in flight. It is
 * enabled again only when handleApiException reports an error for the LOGIN action. Token events
 * from the view model are collected while the view is started and passed to TokenCollector, which
 * does the navigation after login. The validator exists only between onViewCreated and
 * onDestroyView.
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
import com.synoza.databinding.ScreenLoginBinding
import extensions.viewBinding
import app.ui.util.FragmentUtils.getDrawable
import app.ui.util.FragmentUtils.hideKeyboard
import app.nav.args.ActionLoginScreenToRequestPasswordResetScreen
import app.nav.args.LoginScreenArgs
import kotlinx.coroutines.flow.filterNotNull
import validation.FormValidator
import validation.ValidationRules

class LoginScreen : BaseScreen<Unit>(R.layout.screen_login) {
    override val screenName = "LoginScreen"
    private val authViewModel by viewModels<LoginScreenViewModel>()
    private val binding by viewBinding(ScreenLoginBinding::bind)
    private val args by navArgs<LoginScreenArgs>()

    /**
     * Nullable so it is dropped with the view. While it is null, login's safe call makes login do
     * nothing.
     */
    private var passwordValidator: FormValidator? = null

    override fun onDestroyView() {
        super.onDestroyView()
        passwordValidator = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.layoutContent.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        binding.buttonBack.setOnClickListener { navigateBack() }
        binding.buttonLogin.setOnClickListener { login() }
        // The keyboard action on the password field runs the same login path as the button.
        EditTextUtils.setOnImeAction(binding.editPassword) { login() }

        passwordValidator = FormValidator(requireContext()).apply {
            addRules(binding.editPassword, ValidationRules.passwordRule())
        }

        binding.buttonPasswordReset.setOnClickListener {
            // The same email and company from the args are passed on to the reset screen.
            navController.navigate(ActionLoginScreenToRequestPasswordResetScreen(args.email, args.company))
        }

        binding.imageLogo.loadResource(getDrawable(2131230880), null)

        // launchWhenStarted pauses collection while the view is below STARTED. filterNotNull skips
        // null values before they reach TokenCollector.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            authViewModel.tokenEvents.filterNotNull().collect(TokenCollector(this@LoginScreen))
        }

        collectActionViewModel(authViewModel)
    }

    private fun login() {
        // If the password rule fails, nothing further runs and the button stays enabled.
        passwordValidator?.takeIf { it.isValid() }?.let {
            hideKeyboard()
            // Disabling blocks repeat requests. On success the button is never enabled again here.
            binding.buttonLogin.isEnabled = false
            authViewModel.login(args.email, EditTextUtils.getTrimmedText(binding.editPassword))
        }
    }

    override suspend fun handleApiException(actions: Enum<*>?, error: ApiException?) {
        super.handleApiException(actions, error)

        when (actions) {
            // Only a non-null error for LOGIN enables the button again. Other actions get only the
            // base handling.
            LoginScreenViewModel.Action.LOGIN -> error?.let {
                binding.buttonLogin.isEnabled = true
            }
            else -> {}
        }
    }
}
