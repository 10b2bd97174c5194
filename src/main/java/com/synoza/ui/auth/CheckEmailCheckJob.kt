/*
 * Checks an email against the API on behalf of AuthViewModel. It clears the CHECK error, starts a
 * loading marker and calls the repository through runRetrofit. It then ends loading and emits
 * either the request and result pair or the ApiException through emitException.
 */
package com.synoza.ui.auth

import com.synoza.api.ApiException
import com.synoza.api.requests.CheckEmailRequest
import com.synoza.api.runRetrofit
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Runs the check in viewModelScope, so it finishes even if the screen's view goes away. */
fun AuthViewModel.checkEmail(email: String) = viewModelScope.launch { check(email) }

private suspend fun AuthViewModel.check(email: String) {
    val action = AuthViewModel.Action.CHECK
    clearError(action = action)
    val loading = loadingStart(action = action)
    val request = CheckEmailRequest(email = email)
    try {
        val result = runRetrofit {
            repository.checkEmail(request = request)
        }
        // The function returned by loadingStart is called on both the success and ApiException
        // paths, before anything is emitted.
        loading()
        // Pairing the request with its result tells collectors which email the answer belongs to.
        checkEmailResult.emit(value = request to result)
    } catch (e: ApiException) {
        loading()
        emitException(action = action, e = e)
    }
}
