package com.synoza.ui.auth

import androidx.lifecycle.viewModelScope
import app.data.ActionViewModel
import app.util2.EventStateFlow
import kotlinx.coroutines.launch

/** The view model of the screen that asks the server to send a password reset link. */
class RequestPasswordResetScreenViewModel : ActionViewModel() {

    enum class Action {
        REQUEST_PASSWORD_RESET,
    }

    /** The server accepted the request, until consumed. */
    val requestSuccessEvent = EventStateFlow<Unit>()

    /** Runs RequestPasswordResetCoroutine in viewModelScope, so it ends even if the view goes away. */
    fun requestPasswordReset(email: String) = viewModelScope.launch { RequestPasswordResetCoroutine(this@RequestPasswordResetScreenViewModel, email)() }
}
