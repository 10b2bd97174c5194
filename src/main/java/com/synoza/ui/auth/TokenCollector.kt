/*
 * Handles each token event from the login view model. It saves the session, replaces the shared
 * session scope with a new one, and navigates from the given LoginScreen. subjectId decides the
 * target: -1 opens subject selection, and any other value starts SessionHelper and opens the main
 * screen. The event is consumed only after these steps.
 */
package com.synoza.ui.auth

import com.diya.pochatok.R
import com.synoza.api.responses.TokenResponse
import app.util2.EventStateFlow
import app.util2.FirebaseTokenSender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import scopes.SessionScopeHolder
import app.helpers.SessionHelper
import app.helpers.SessionManager

internal class TokenCollector(
    private val screen: LoginScreen
) : FlowCollector<EventStateFlow.Event<TokenResponse>> {

    override suspend fun emit(value: EventStateFlow.Event<TokenResponse>) {
        value.data
            .apply {
                // The session is saved before the scope is replaced and before any navigation.
                SessionManager.saveSession(this)

                // Replace the scope left over from a previous session
                SessionScopeHolder.scope?.cancel()
                // SupervisorJob stops one failing child from cancelling its siblings.
                // FirebaseTokenSender is constructed in a coroutine on the Main dispatcher.
                SessionScopeHolder.scope = CoroutineScope(SupervisorJob() + Dispatchers.Main).apply {
                    launch { FirebaseTokenSender() }
                }

                // -1 means no subject has been chosen yet
                if (subjectId == -1) {
                    screen.navController
                        .navigate(
                            R.id.action_loginScreen_to_selectSubjectScreen,
                            null
                        )
                } else {
                    // Runs only on the main-screen path, not when a subject still has to be
                    // chosen.
                    SessionHelper.start()
                    screen.navController
                        .navigate(
                            R.id.action_global_mainScreen,
                            null,
                        )
                }
            }
        // Called after navigation, so if navigate throws, the event stays unconsumed.
        value.consume()
    }
}
