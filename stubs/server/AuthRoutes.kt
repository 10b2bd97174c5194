/*
 * Part of the stand-in for the app's backend (see ApiServer.kt): sign-in. Accounts are the state's
 * "users"; a user that the school invited has "invited": true, an "invitedToken" and no password
 * until it registers. Reset links are kept in "passwordResets" ({email, token}) until used.
 */
package stubs.server

import java.util.UUID

private const val PASSWORD_MIN_LENGTH = 6

private fun ApiServer.userByEmail(email: String?): Node? =
    list("users").firstOrNull { (it["email"] as String).equals(email?.trim(), ignoreCase = true) }

/** The TokenResponse of a user: the session the app stores. */
internal fun ApiServer.token(user: Node): Node {
    if (user["token"] == null) user["token"] = UUID.randomUUID().toString()
    return mutableMapOf("id" to user["id"], "companyId" to user["companyId"], "subjectId" to user["subjectId"], "token" to user["token"])
}

private fun ApiServer.Call.password(): String = (field("password") as? String).orEmpty().also {
    if (it.length < PASSWORD_MIN_LENGTH) throw HttpError(422, "The password must have at least $PASSWORD_MIN_LENGTH characters")
}

internal fun ApiServer.addAuthRoutes() {
    // Whether the e-mail has an account, or an invitation that registration completes.
    route("POST", "checkEmail") { call ->
        val email = call.field("email") as? String
        if (email == null || !email.contains('@')) throw HttpError(422, "Please enter a valid e-mail address")
        val user = userByEmail(email)
        mapOf(
            "created" to (user != null), "invited" to (user?.get("invited") == true),
            "name" to (user?.get("name") ?: ""), "company" to state["company"],
            "invitedToken" to (user?.get("invitedToken") ?: ""),
        )
    }
    // A wrong password is a 400, not a 401: the app reads 401 as an expired session.
    route("POST", "login") { call ->
        val user = userByEmail(call.field("email") as? String)
        if (user == null || user["password"] == null || user["password"] != call.field("password")) {
            throw HttpError(400, "Wrong e-mail or password")
        }
        token(user)
    }
    // A new account, or the completion of an invitation (its token must match).
    route("POST", "registration") { call ->
        val email = (call.field("email") as? String)?.trim().orEmpty()
        val name = (call.field("name") as? String)?.trim().orEmpty()
        if (name.isEmpty()) throw HttpError(422, "Please enter your name")
        val password = call.password()
        val invited = userByEmail(email)
        val user = if (invited != null) {
            if (invited["invited"] != true) throw HttpError(409, "This e-mail is already registered")
            if (invited["invitedToken"] != call.field("invitedToken")) throw HttpError(403, "The invitation is not valid")
            invited
        } else {
            if (!email.contains('@')) throw HttpError(422, "Please enter a valid e-mail address")
            val users = list("users")
            mutableMapOf<String, Any?>(
                "id" to (users.maxOfOrNull { it["id"] as Int } ?: 0) + 1,
                "companyId" to (state["company"] as Node)["id"], "subjectId" to -1, "email" to email,
                "phone" to "", "aboutMe" to "", "demoStartAt" to null, "personalLink" to "", "certificate" to null,
                "certificates" to mutableListOf<Any?>(), "photo" to null, "subjectAccess" to null, "logging" to false,
                "isActive" to false, "isDemoMode" to false,
                "fieldsToBePublic" to listOf("email", "phone", "photo", "aboutMe", "personalLink").associateWith { true },
            ).also { users += it }
        }
        user.putAll(mapOf("name" to name, "password" to password, "invited" to false, "invitedToken" to null))
        token(user)
    }
    // Records a reset token for the e-mail; the link that carries it is sent by mail.
    route("POST", "passwordReset") { call ->
        val user = userByEmail(call.field("email") as? String) ?: throw HttpError(404, "There is no account with this e-mail")
        list("passwordResets") += mutableMapOf("email" to user["email"], "token" to UUID.randomUUID().toString())
        Unit
    }
    // Sets the password of the reset link's account; the link works once.
    route("POST", "passwordResetApi") { call ->
        val reset = list("passwordResets").firstOrNull { it["token"] == call.field("token") }
            ?: throw HttpError(400, "The password reset link is not valid")
        val password = call.password()
        list("passwordResets") -= reset
        userByEmail(reset["email"] as String)!!["password"] = password
        Unit
    }
}
