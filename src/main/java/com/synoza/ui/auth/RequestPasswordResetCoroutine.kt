package com.synoza.ui.auth

import base.api
import com.synoza.api.ApiException
import com.synoza.api.apiCall
import com.synoza.api.requests.RequestPasswordResetRequest

internal class RequestPasswordResetCoroutine(private val viewModel: RequestPasswordResetScreenViewModel, private val email: String) {

    private val action = RequestPasswordResetScreenViewModel.Action.REQUEST_PASSWORD_RESET

    suspend operator fun invoke() {
        viewModel.clearError(action)
        // finishes the loading state started here
        val onComplete = viewModel.loadingStart(action)
        try {
            apiCall { SendRequestCoroutine(email)() }
            // On both paths the loading state ends before the success event or the error is
            // emitted.
            onComplete()
            viewModel.requestSuccessEvent.emit(Unit)
        } catch (t: ApiException) {
            onComplete()
            viewModel.emitException(action, t)
        }
    }

    private class SendRequestCoroutine(private val email: String) {
        /**
         * Runs inside apiCall in RequestPasswordResetCoroutine.invoke, where an ApiException from
         * this request is caught and reported under the REQUEST_PASSWORD_RESET action.
         */
        suspend operator fun invoke() {
            api().requestPasswordReset(RequestPasswordResetRequest(email))
        }
    }
}
