package com.synoza.ui.auth

import app.data.ActionViewModel
import app.util2.EventStateFlow
import com.synoza.api.responses.TokenResponse

/** The login screen's view model; the login itself runs in LoginCoroutine.kt. */
class LoginScreenViewModel : ActionViewModel() {

    enum class Action {
        LOGIN,
    }

    /** The session the server gave for the right password, until consumed. */
    val tokenEvents = EventStateFlow<TokenResponse>()
}
