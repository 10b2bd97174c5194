/*
 * Part of the stand-in for the app's backend (see ApiServer.kt): the devices' push tokens
 * (PATCH firebaseTokens with a FirebaseTokensRequest: oldFirebaseToken, newFirebaseToken). Each
 * user's tokens are kept in the state's "firebaseTokens" ({userId, token}): the old token of the
 * user is replaced by the new one (an empty or unknown old token just adds the new one).
 */
package stubs.server

internal fun ApiServer.addNotificationsRoutes() {
    route("PATCH", "firebaseTokens") { call ->
        val userId = call.requireUser()["id"]
        val old = call.field("oldFirebaseToken") as? String
        val new = (call.field("newFirebaseToken") as? String)?.trim().orEmpty()
        if (new.isEmpty()) throw HttpError(422, "newFirebaseToken is required")
        val tokens = list("firebaseTokens")
        tokens.removeAll { it["userId"] == userId && (it["token"] == old || it["token"] == new) }
        tokens += mutableMapOf("userId" to userId, "token" to new)
        Unit
    }
}
