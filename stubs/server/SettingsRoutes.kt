/*
 * Part of the stand-in for the app's backend (see ApiServer.kt): messages to support from the
 * settings' support popup (POST supportMessage with a SupportMessageRequest: subject, message). Each
 * is kept in the state's "supportMessages" ({userId, email, subject, message}). The logs screen's
 * files come as an upload (POST upload/logs), which EditProfileRoutes' upload/{resource} keeps.
 */
package stubs.server

internal fun ApiServer.addSettingsRoutes() {
    // A message needs a subject and some text; the answer has no body, as the app reads none.
    route("POST", "supportMessage") { call ->
        val user = call.requireUser()
        val subject = (call.field("subject") as? String)?.trim().orEmpty()
        val message = (call.field("message") as? String)?.trim().orEmpty()
        if (subject.isEmpty()) throw HttpError(422, "Please choose a subject")
        if (message.isEmpty()) throw HttpError(422, "Please write your message")
        list("supportMessages") += mutableMapOf(
            "userId" to user["id"], "email" to user["email"], "subject" to subject, "message" to message,
        )
        Unit
    }
}
