package com.synoza.ui.auth

import app.data.ActionViewModel
import app.util2.EventStateFlow
import com.synoza.api.responses.TokenResponse

/** The registration screen's view model; the request runs in RegistrationCoroutine.kt. */
class RegistrationScreenViewModel : ActionViewModel() {

    enum class Action {
        REGISTRATION,
    }

    /** The new user's session, until consumed. */
    val tokenEvents = EventStateFlow<TokenResponse>()
}
