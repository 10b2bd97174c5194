package com.synoza.ui.auth

import androidx.lifecycle.viewModelScope
import com.synoza.api.ApiException
import com.synoza.api.requests.LoginRequest
import com.synoza.api.runRetrofit
import kotlinx.coroutines.launch

fun LoginScreenViewModel.login(username: String, password: String) = viewModelScope.launch {
    LoginScreenViewModel.Action.LOGIN.apply {
        clearError(this)
        // loadingStart returns a restore callback; each exit path below calls it before emitting, so
        // listeners see the earlier state back first.
        val savedState = loadingStart(this)
        try {
            val response = runRetrofit { repository.login(LoginRequest(username, password)) }
            savedState()
            tokenEvents.emit(response)
        } catch (e: ApiException) {
            savedState()
            emitException(this, e)
        }
    }
}
