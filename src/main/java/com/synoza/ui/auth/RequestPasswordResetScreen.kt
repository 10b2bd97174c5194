/*
 * Screen that asks the server to send a password reset for the email passed in navigation
 * arguments. Tapping the button disables it and hands the email to the view model. A success event
 * shows an alert, and an API error for that action re-enables the button.
 */
package com.synoza.ui.auth

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import ui.base.BaseScreen
import com.diya.pochatok.R
import com.synoza.api.ApiException
import app.binding.ScreenRequestPasswordResetBinding
import extensions.viewBinding
import app.ui.util.FragmentUtils.getDrawable
import app.nav.args.RequestPasswordResetScreenArgs
import kotlinx.coroutines.flow.filterNotNull

class RequestPasswordResetScreen : BaseScreen<Unit>(R.layout.screen_request_password_reset) {

    override val screenName: String = "RequestPasswordResetScreen"

    private val authViewModel: RequestPasswordResetScreenViewModel by viewModels()

    private val binding by viewBinding(ScreenRequestPasswordResetBinding::bind)

    private val navArgs: RequestPasswordResetScreenArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonBack.setOnClickListener {
            navigateBack()
        }
        binding.buttonRequestPasswordReset.setOnClickListener {
            // The button stays disabled after a successful request and is re-enabled only in
            // handleApiException.
            binding.buttonRequestPasswordReset.isEnabled = false
            // The request uses navArgs.email, not the text field, so editing editEmail does not
            // change the address sent.
            authViewModel.requestPasswordReset(navArgs.email)
        }
        binding.editEmail.setText(navArgs.email)
        binding.imageLogo.loadResource(getDrawable(R.drawable.company_logo_auth))

        // Collection is tied to the view's lifecycle and suspends while the view is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            authViewModel.requestSuccessEvent.filterNotNull().collect {
                alertBuilder?.show(
                    getString(R.string.request_password_reset_success),
                )
                // The event is consumed only after the alert is shown.
                it.consume()
            }
        }

        collectActionViewModel(authViewModel)
    }

    override suspend fun handleApiException(
        action: Enum<*>?,
        apiException: ApiException?,
    ) {
        super.handleApiException(action, apiException)
        // Only failures of REQUEST_PASSWORD_RESET with a non-null exception unlock the button.
        // Other actions get just the base handling.
        if (action == RequestPasswordResetScreenViewModel.Action.REQUEST_PASSWORD_RESET) {
            if (apiException != null) {
                binding.buttonRequestPasswordReset.isEnabled = true
            }
        }
    }
}
