package com.synoza.ui.auth

import app.data.ActionViewModel
import app.util2.EventStateFlow

/** The view model of the screen that sets a new password with a reset link's token. */
class PasswordResetScreenViewModel : ActionViewModel() {

    enum class Action {
        PASSWORD_RESET,
    }

    /** The new password was set, until consumed. */
    val resetEvents = EventStateFlow<Unit>()
}
