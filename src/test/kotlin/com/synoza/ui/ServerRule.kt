package com.synoza.ui

import app.helpers.SessionManager
import com.synoza.App
import com.synoza.api.responses.TokenResponse
import org.junit.rules.ExternalResource
import stubs.server.ApiServer

/** One API replacement for a test class (as its @ClassRule), with the app pointed at it. */
class ServerRule : ExternalResource() {
    lateinit var server: ApiServer

    override fun before() {
        server = ApiServer().start()
        System.setProperty(App.BASE_URL_PROPERTY, server.baseUrl)
    }

    override fun after() = server.stop()

    /** Saves the session of the user holding [token] as a sign-in does, so the app starts signed in. */
    fun signIn(token: String) {
        val user = server.withState { server.list("users").first { it["token"] == token } }
        SessionManager.saveSession(TokenResponse(user["id"] as Int, user["companyId"] as Int, user["subjectId"] as Int, token))
    }
}
