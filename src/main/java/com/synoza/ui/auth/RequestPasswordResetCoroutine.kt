package com.synoza.ui.auth

import com.synoza.App
import com.synoza.api.ApiException
import com.synoza.api.runRetrofit
import com.synoza.api.requests.RequestPasswordResetRequest

internal class RequestPasswordResetCoroutine(private val viewModel: RequestPasswordResetScreenViewModel, private val email: String) {

    private val action = RequestPasswordResetScreenViewModel.Action.REQUEST_PASSWORD_RESET

    suspend operator fun invoke() {
        viewModel.clearError(action)
        // finishes the loading state started here
        val onComplete = viewModel.loadingStart(action)
        try {
            runRetrofit { SendRequestCoroutine(email)() }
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
         * Runs inside runRetrofit in RequestPasswordResetCoroutine.invoke, where an ApiException from
         * this request is caught and reported under the REQUEST_PASSWORD_RESET action.
         */
        suspend operator fun invoke() {
            App.instance.api.requestPasswordReset(RequestPasswordResetRequest(email))
        }
    }
}
