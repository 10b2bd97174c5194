package com.synoza.ui.auth

import app.data.getLoading
import app.data.repository
import com.synoza.api.ApiException
import com.synoza.api.requests.RegistrationRequest
import com.synoza.api.runRetrofit
import kotlinx.coroutines.launch

fun RegistrationScreenViewModel.registration(
    name: String,
    email: String,
    password: String,
    confirmPassword: String
) = coroutineScope.launch {
    // Password and confirmPassword are sent as given; nothing here checks that they match.
    RegistrationScreenViewModel.WordAction.REGISTRATION.apply {
        clearError()
        val savedState = getLoading(this)

        try {
            val response = runRetrofit {
                repository.register(
                    RegistrationRequest(name, email, password, confirmPassword))
            }
            savedState()
            tokenEvents.emit(response)
        } catch (e: ApiException) {
            // Restored on ApiException as well as on success, so a failed call leaves no state
            // from getLoading behind.
            savedState()
            emitException(e)
        }
    }
}
