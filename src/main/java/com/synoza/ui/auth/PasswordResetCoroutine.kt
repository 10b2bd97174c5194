/*
 * Starts a password reset in viewModelScope under the PASSWORD_RESET action, restoring the state
 * saved by loadingStart before emitting either Unit on resetEvents or the ApiException through
 * emitException.
 */
package com.synoza.ui.auth

import androidx.lifecycle.viewModelScope
import com.synoza.api.ApiException
import com.synoza.api.requests.PasswordResetRequest
import com.synoza.api.runRetrofit
import kotlinx.coroutines.launch

fun PasswordResetScreenViewModel.passwordReset(email: String, password: String) = viewModelScope.launch {
    PasswordResetScreenViewModel.Action.PASSWORD_RESET.apply {
        clearError(this)
        val savedState = loadingStart(this)
        try {
            // The response is discarded; only whether runRetrofit throws matters.
            runRetrofit { repository.resetPasswordApi(PasswordResetRequest(
                email, password)) }
            savedState()
            resetEvents.emit(Unit)
        } catch (e: ApiException) {
            savedState()
            emitException(this, e)
        }
    }
}
