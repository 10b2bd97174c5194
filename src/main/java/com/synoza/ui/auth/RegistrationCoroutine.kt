/*
 * Registers with an invite token in viewModelScope under the REGISTRATION action, emitting the
 * repository's response on tokenEvents, the same flow the login extension uses.
 */
package com.synoza.ui.auth

import androidx.lifecycle.viewModelScope
import com.synoza.api.ApiException
import com.synoza.api.requests.RegistrationRequest
import com.synoza.api.runRetrofit
import kotlinx.coroutines.launch

fun RegistrationScreenViewModel.registration(
    invitedToken: String,
    name: String,
    email: String,
    password: String
) = viewModelScope.launch {
    RegistrationScreenViewModel.Action.REGISTRATION.apply {
        clearError(this)
        val savedState = loadingStart(this)

        // Only ApiException is caught; any other exception from runRetrofit leaves the launched
        // coroutine without savedState being called.
        try {
            val response = runRetrofit {
                repository.register(
                    RegistrationRequest(invitedToken, name, email, password))
            }
            savedState()
            tokenEvents.emit(response)
        } catch (e: ApiException) {
            // Restored on ApiException as well as on success, so a failed call leaves no state
            // from loadingStart behind.
            savedState()
            emitException(this, e)
        }
    }
}
