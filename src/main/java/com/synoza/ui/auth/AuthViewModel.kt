package com.synoza.ui.auth

import app.data.ActionViewModel
import app.util2.EventStateFlow
import com.synoza.api.requests.CheckEmailRequest
import com.synoza.api.responses.CheckEmailResponse

/**
 * The view model of the sign-in screens. Each action runs in its own job file (checkEmail in
 * CheckEmailCheckJob.kt); errors and loadings are kept per Action by ActionViewModel.
 */
class AuthViewModel : ActionViewModel() {

    enum class Action {
        CHECK,
    }

    /** A checked e-mail: the request that was sent with the server's answer, until consumed. */
    val checkEmailResult = EventStateFlow<Pair<CheckEmailRequest, CheckEmailResponse>>()
}
