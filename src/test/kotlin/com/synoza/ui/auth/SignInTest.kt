/*
 * Starts MainActivity through AppDriver, types into a screen's fields, clicks its buttons and
 * waits for the destination each step should reach. Each outcome is checked on the screen, in the
 * stored session, and in the API replacement's request log and lists. The server lives for the
 * whole class, so a test that changes a user's password puts it back. The email check decides the
 * route: a known account goes to login and any other address to registration, and both of these
 * end on subject choice.
 */
package com.synoza.ui.auth

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.helpers.AppPreferences
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.api.requests.LoginRequest
import com.synoza.ui.AppDriver
import com.synoza.ui.ServerRule
import com.synoza.ui.StartTest.Companion.idleUntil
import com.synoza.ui.StartTest.Companion.visibleTexts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.Node

/** The sign-in screens, from MainActivity through the navigation graph, against the API replacement. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    companion object {
        @ClassRule @JvmField
        val api = ServerRule()

        val server get() = api.server
    }

    private val app = AppDriver()
    private val activity get() = app.activity

    /**
     * Without a saved session the app opens on the email check, so that is the default destination
     * here.
     */
    private fun start(intent: Intent? = null, at: Int = R.id.checkEmailScreen) = app.start(intent, at)

    private fun waitFor(destination: Int) = app.waitFor(destination)

    private fun screen() = app.screen()

    private fun edit(id: Int): EditText = app.view(id)

    private fun type(id: Int, text: String) = edit(id).setText(text)

    private fun click(id: Int) = app.click(id)

    private fun texts() = app.texts()

    /**
     * The server's own record for [email], read and changed through withState.
     */
    private fun user(email: String): Node = server.withState { server.list("users").first { it["email"] == email } }

    /**
     * waitFor also asserts the destination, so a wrong route fails at this step.
     */
    private fun checkEmail(email: String, next: Int) {
        type(R.id.editEmail, email)
        click(R.id.buttonCheck)
        waitFor(next)
    }

    @Test
    fun checkEmailOpensLoginForAnAccountAndRegistrationForAnInvitation() {
        start()
        checkEmail("anna@example.com", R.id.loginScreen)
        // System back leaves the login screen for the email check.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor(R.id.checkEmailScreen)
        // An invited e-mail registers, with the name the school gave.
        checkEmail("vera@example.com", R.id.registrationScreen)
        assertEquals("Vera", edit(R.id.editName).text.toString())
    }

    @Test
    fun malformedEmailIsRefusedWithoutAsking() {
        start()
        val before = server.requests.size
        type(R.id.editEmail, "anna.example.com")
        click(R.id.buttonCheck)
        assertEquals(activity.getString(R.string.validation_email), edit(R.id.editEmail).error?.toString())
        // Only requests made after the click count; an address without @ never reaches the server,
        // and the screen stays where it is.
        assertFalse(server.requests.drop(before).any { it == "POST checkEmail" })
        assertEquals(R.id.checkEmailScreen, activity.navController.currentDestination?.id)
    }

    @Test
    fun rightPasswordStoresSessionAndOpensSubjectChoice() {
        start()
        checkEmail("boris@example.com", R.id.loginScreen)
        type(R.id.editPassword, "boris-pass-2")
        click(R.id.buttonLogin)
        waitFor(R.id.selectSubjectScreen)
        // The session now holds the token and the id (2) of the user the server matched.
        assertEquals("token-boris", App.instance.authToken)
        assertEquals(2, AppPreferences.userId)
    }

    @Test
    fun wrongPasswordShowsServersErrorAndAllowsAnotherTry() {
        start()
        checkEmail("boris@example.com", R.id.loginScreen)
        type(R.id.editPassword, "not-the-password")
        click(R.id.buttonLogin)
        idleUntil { "Wrong e-mail or password" in texts() }
        assertTrue("Wrong e-mail or password" in texts())
        // The login button is enabled again after the refusal, so another try is possible.
        assertTrue(screen().requireView().findViewById<android.view.View>(R.id.buttonLogin).isEnabled)
        assertEquals(R.id.loginScreen, activity.navController.currentDestination?.id)
    }

    @Test
    fun registrationCreatesUserAndOpensSubjectChoice() {
        start()
        checkEmail("new.student@example.com", R.id.registrationScreen)
        type(R.id.editName, "Dana")
        type(R.id.editPassword, "dana-pass-4")
        type(R.id.editPasswordRepeat, "dana-pass-4")
        click(R.id.buttonRegistration)
        waitFor(R.id.selectSubjectScreen)
        val created = user("new.student@example.com")
        // The server created the user with the typed name and gave the app that user's token.
        assertEquals("Dana", created["name"])
        assertEquals(created["token"], App.instance.authToken)
    }

    @Test
    fun differentRepeatedPasswordIsRefused() {
        start()
        checkEmail("someone.else@example.com", R.id.registrationScreen)
        type(R.id.editName, "Eva")
        type(R.id.editPassword, "eva-pass-5")
        type(R.id.editPasswordRepeat, "eva-pass-6")
        click(R.id.buttonRegistration)
        // A mismatch is reported on the first password field.
        assertEquals(activity.getString(R.string.validation_edit_texts_mismatch), edit(R.id.editPassword).error?.toString())
        assertFalse("POST registration" in server.requests)
    }

    @Test
    fun forgotPasswordRecordsResetForTheEmail() {
        start()
        checkEmail("anna@example.com", R.id.loginScreen)
        click(R.id.buttonPasswordReset)
        waitFor(R.id.requestPasswordResetScreen)
        // Nothing is typed here; the reset request uses the email given on the email check.
        click(R.id.buttonRequestPasswordReset)
        val success = activity.getString(R.string.request_password_reset_success)
        idleUntil { success in texts() }
        assertTrue(success in texts())
        assertTrue(server.withState { server.list("passwordResets").any { it["email"] == "anna@example.com" } })
    }

    /**
     * A link with the password-reset path and a token query opens the password reset screen.
     */
    private fun resetLink(token: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse("https://app-backend.example/password-reset?token=$token"))

    @Test
    fun resetLinkSetsNewPassword() {
        // Seeds a reset whose token maps to the email.
        server.withState { server.list("passwordResets") += mutableMapOf<String, Any?>("email" to "boris@example.com", "token" to "reset-boris") }
        start(resetLink("reset-boris"), at = R.id.passwordResetScreen)
        type(R.id.editPassword, "boris-new-pass")
        type(R.id.editPasswordRepeat, "boris-new-pass")
        click(R.id.buttonPasswordReset)
        val success = activity.getString(R.string.password_reset_change_success)
        idleUntil { success in texts() }
        assertTrue(success in texts())
        // Signing in with the new password through the app's API proves the server changed it.
        val session = runBlocking { App.instance.api.login(LoginRequest("boris@example.com", "boris-new-pass")) }
        assertEquals(2, session.id)
        // Restores the old password, which other tests in the class sign in with.
        server.withState { user("boris@example.com")["password"] = "boris-pass-2" }
    }

    @Test
    fun unknownResetTokenShowsError() {
        start(resetLink("no-such-token"), at = R.id.passwordResetScreen)
        type(R.id.editPassword, "whatever-pass")
        type(R.id.editPasswordRepeat, "whatever-pass")
        click(R.id.buttonPasswordReset)
        idleUntil { "The password reset link is not valid" in texts() }
        assertTrue("The password reset link is not valid" in texts())
        // The reset button is enabled again after the server's refusal.
        assertTrue(screen().requireView().findViewById<android.view.View>(R.id.buttonPasswordReset).isEnabled)
    }

    @Test
    fun linkWithoutPathKeepsCheckEmailScreen() {
        // A link with only a host and no path leaves the email check working as usual.
        start(Intent(Intent.ACTION_VIEW, Uri.parse("https://app-backend.example")))
        type(R.id.editEmail, "anna@example.com")
        click(R.id.buttonCheck)
        waitFor(R.id.loginScreen)
    }

    @Test
    fun subjectChoiceListsCompanysSubjects() {
        api.signIn("token-boris")
        start(at = R.id.selectSubjectScreen)
        val list = screen().requireView().findViewById<RecyclerView>(R.id.recyclerSubjects)
        idleUntil { "Mathematics" in visibleTexts(list) }
        // Both subjects of the user's company are listed.
        assertTrue(visibleTexts(list).containsAll(listOf("English", "Mathematics")))
    }

    @Test
    fun logoutForgetsSessionAndStartsOver() {
        api.signIn("token-boris")
        start(at = R.id.selectSubjectScreen)
        (screen() as ui.base.BaseFragment).navigateToLaunchScreen()
        // navigateToLaunchScreen signs out: the token is emptied and the email check comes back.
        waitFor(R.id.checkEmailScreen)
        assertEquals("", App.instance.authToken)
    }
}
