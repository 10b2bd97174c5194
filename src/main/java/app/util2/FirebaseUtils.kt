/*
 * Sends the previously stored push token and the current one to the server, then saves the current
 * one in its place. Any exception ends the attempt silently and leaves the stored token unchanged.
 */
package app.util2

import app.helpers.AppPreferences
import com.google.firebase.messaging.FirebaseMessaging
import com.synoza.App
import com.synoza.api.requests.FirebaseTokensRequest
import com.synoza.api.runRetrofit
import kotlinx.coroutines.tasks.await

class FirebaseUtils {
    suspend fun trySendFirebaseToken(t: String?) {
        try {
            // An empty string stands for no token saved yet.
            val prev = AppPreferences.getPreferences().getString("firebase_token", "") ?: ""
            val curr = t ?: FirebaseMessaging.getInstance().getToken().await()
            val req = FirebaseTokensRequest(prev, curr)
            runRetrofit {
                App.instance.api.updateFirebaseTokens(req)
            }
            // This runs only after the request returns, so if the call throws, the old token stays
            // stored for the next attempt.
            val editor = AppPreferences.getPreferences().edit()
            editor.putString("firebase_token", req.newFirebaseToken)
            editor.apply()
        } catch (exc: Exception) {
            // failures are ignored
        }
    }
}

/** Sends the device's push token to the server: [token], or the current one when it is null. */
suspend fun FirebaseTokenSender(token: String? = null) = FirebaseUtils().trySendFirebaseToken(token)
