/*
 * Checks the settings screen and what it leads to: restarting the tutorial, the terms, logout, the
 * interface language, the support popup, the administrators' password dialog and the logs screen.
 * openSettings signs in a user and navigates straight to the settings destination. dialog,
 * firstLanguage and logRow each wait until the view they return exists. Results are read from the
 * server's state, from AppPreferences and from FileLogger's files, all of which outlive a single
 * test. For that reason restore clears the support messages, the log uploads, the stored logging
 * and language values and the log directory after every test.
 */
package com.synoza.ui.settings

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.recyclerview.widget.RecyclerView
import app.helpers.AppPreferences
import app.helpers.FileLogger
import app.support.SupportPopup
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.ui.AppDriver
import com.synoza.ui.ServerRule
import com.synoza.ui.StartTest.Companion.idleUntil
import com.synoza.ui.StartTest.Companion.visibleTexts
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tutorial.TutorialManager

/** Settings, the interface language, the logs screen and the support popup, from MainActivity against stubs/server. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    companion object {
        @ClassRule @JvmField
        val api = ServerRule()

        val server get() = api.server
    }

    private val app = AppDriver()

    @After
    fun restore() {
        server.withState {
            server.list("supportMessages").clear()
            server.list("uploads").removeAll { it["resource"] == "logs" }
        }
        // Cleared so that a test which turned logging on or chose a language does not affect the
        // next one.
        AppPreferences.loggingEnabled = null
        AppPreferences.cachedLanguage = null
        FileLogger.logDir.deleteRecursively()
    }

    /** The main screen of the user holding [token] (Anna's, or Dmytro's, whose logs are on), then the settings through the navigation graph. */
    private fun openSettings(token: String = "token-anna"): SettingsScreen {
        api.signIn(token)
        app.start(null, R.id.mainScreen)
        // Navigates through the graph directly rather than through the profile's button, which
        // only the first test uses.
        app.activity.navController.navigate(R.id.settingsScreen)
        app.waitFor(R.id.settingsScreen)
        return app.screen() as SettingsScreen
    }

    private fun dialog(): Dialog {
        // Waits until some dialog shows, then returns the latest one; callers cast it when they
        // need its buttons.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    /** The first item of a LanguagesView's list once the view has been laid out. */
    private fun firstLanguage(languagesView: View): View {
        val list = languagesView.findViewById<RecyclerView>(R.id.recyclerLanguages)
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun logRow(list: RecyclerView, name: String): View {
        // Waits until at least one row is bound, then returns the first bound row whose texts
        // include name. It throws if no bound row matches.
        idleUntil { (0 until (list.adapter?.itemCount ?: 0)).any { list.findViewHolderForAdapterPosition(it) != null } }
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .first { name in visibleTexts(it) }
    }

    @Test
    fun profileOpensSettingsWhichRestartTheTutorialAndOpenTheTerms() {
        api.signIn("token-anna")
        app.start(null, R.id.mainScreen)
        idleUntil { app.activity.findViewById<View>(R.id.buttonProfile)?.isShown == true }
        app.activity.findViewById<View>(R.id.buttonProfile).performClick()
        app.waitFor(R.id.profileScreen)
        app.click(R.id.buttonSettings)
        app.waitFor(R.id.settingsScreen)
        // The settings list the language, support, terms and logout entries.
        assertTrue(app.texts().containsAll(listOf("Українська", "Write to support", "Terms of use", "Log out")))
        // Logging is off, so there is no way to the logs.
        assertFalse(app.view<View>(R.id.buttonLogs).isShown)

        // Marks the dashboard tutorial as seen, so the test can show that the restart clears this
        // mark.
        TutorialManager.TutorialScreen.DASHBOARD_SCREEN.setShown()
        app.click(R.id.buttonStartTutorial)
        // Restarting turns the tutorial on, clears the seen mark and shows an alert.
        assertTrue(TutorialManager.preferences.getBoolean("ENABLED", false))
        assertFalse(TutorialManager.TutorialScreen.DASHBOARD_SCREEN.isShown())
        assertTrue(visibleTexts(dialog().window!!.decorView).contains(app.activity.getString(R.string.settings_start_tutorial_alert)))
        dialog().dismiss()

        app.click(R.id.buttonTerms)
        val intent = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(app.activity.getString(R.string.settings_link_terms_of_use), intent.data.toString())
    }

    @Test
    fun logoutAsksFirstThenForgetsTheSessionAndStartsOver() {
        openSettings()
        app.click(R.id.buttonLogout)
        val question = dialog() as AlertDialog
        // The negative button cancels: the screen and the token both stay.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil { !question.isShowing }
        assertEquals(R.id.settingsScreen, app.activity.navController.currentDestination?.id)
        assertEquals("token-anna", App.instance.authToken)

        app.click(R.id.buttonLogout)
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming leads to the check-email screen and clears the token both in memory and in
        // preferences.
        app.waitFor(R.id.checkEmailScreen)
        assertEquals("", App.instance.authToken)
        assertEquals("", AppPreferences.getPreferences().getString("auth_token", null))
    }

    /** A language chosen in the settings' list is saved and the screen is drawn again under the screenshot. */
    @Test
    fun languageChosenInSettingsIsSavedAndTheScreenRedrawn() {
        val settings = openSettings()
        // The view from before the choice is kept to prove that the screen is rebuilt.
        val before = settings.requireView()
        firstLanguage(app.view(R.id.languagesView)).performClick()
        // The first language in the list is saved as uk as soon as it is clicked.
        assertEquals("uk", AppPreferences.getPreferences().getString("language", null))
        val imageBlur = app.activity.binding!!.imageBlur
        // A blur image covers the screen while it is redrawn and is hidden again once the new view
        // exists.
        assertEquals(View.VISIBLE, imageBlur.visibility)
        idleUntil { settings.view != null && settings.view !== before && imageBlur.visibility != View.VISIBLE }
        assertTrue(settings.view !== before)
        assertEquals(View.GONE, imageBlur.visibility)
        // The chosen language is also applied to the activity's configuration.
        assertEquals("uk", app.activity.resources.configuration.locales[0].language)
    }

    /** The subject choice opens MainActivity's languages drawer; a choice there is saved. */
    @Test
    fun languagesDrawerOpensFromSubjectChoiceAndSavesTheChoice() {
        api.signIn("token-boris")
        app.start(null, R.id.selectSubjectScreen)
        val main = app.activity.binding!!
        // The languages drawer starts closed.
        assertFalse(main.drawerLayout.isDrawerOpen(main.drawerLanguages))
        app.click(R.id.buttonLanguage)
        // The drawer slides in as the window's frames are drawn.
        val decor = app.activity.window.decorView
        // A bitmap the size of the window, so each idle pass can draw a whole frame into it.
        val frame = Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888))
        idleUntil { decor.draw(frame); main.drawerLayout.isDrawerOpen(main.drawerLanguages) }
        val item = firstLanguage(main.languagesView)
        assertTrue("Українська" in visibleTexts(item))
        val screen = app.screen()
        val before = screen.requireView()
        item.performClick()
        assertEquals("uk", AppPreferences.getPreferences().getString("language", null))
        idleUntil { screen.view != null && screen.view !== before && main.imageBlur.visibility != View.VISIBLE }
        assertTrue(screen.view !== before)
        // The language change redraws the subject choice screen in place, without navigating away.
        assertEquals(R.id.selectSubjectScreen, app.activity.navController.currentDestination?.id)
    }

    @Test
    fun supportPopupSendsTheMessageWithTheChosenSubjectAndRefusesABlankOne() {
        val settings = openSettings()
        app.click(R.id.buttonSupport)
        idleUntil { settings.childFragmentManager.fragments.any { it is SupportPopup && it.view != null } }
        val popup = settings.childFragmentManager.fragments.first { it is SupportPopup }
        val send = popup.requireView().findViewById<View>(R.id.buttonSendMessage)
        val message = popup.requireView().findViewById<EditText>(R.id.editMessage)
        // Send starts out disabled while the message is empty.
        assertFalse(send.isEnabled)
        // Spaces alone are no message.
        message.setText("   ")
        assertFalse(send.isEnabled)

        // The spaces around the message are expected to be trimmed from what is sent.
        message.setText("  The videos do not start  ")
        // Picks position 1 of the subject spinner. The selection reaches the popup asynchronously,
        // hence the wait on its subject.
        popup.requireView().findViewById<Spinner>(R.id.spinnerSubject).setSelection(1)
        idleUntil { (popup as SupportPopup).subject == "Technical problem" }
        send.performClick()
        val success = app.activity.getString(R.string.support_popup_subjects_success_message)
        idleUntil { success in visibleTexts(popup.requireView()) }
        // single also proves that exactly one message was sent.
        val sent = server.withState { server.list("supportMessages").single() }
        assertEquals("Technical problem", sent["subject"])
        assertEquals("The videos do not start", sent["message"])
        assertEquals("anna@example.com", sent["email"])

        // The popup closes a few seconds after the send.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // The main looper was moved six seconds ahead to pass the close delay; this waits for the
        // fragment to be removed.
        idleUntil { settings.childFragmentManager.fragments.none { it is SupportPopup } }
        assertTrue(settings.childFragmentManager.fragments.none { it is SupportPopup })
    }

    /** The administrators' password is not in the source: an entry is refused and nothing opens. */
    @Test
    fun wrongAdministratorPasswordIsRefused() {
        openSettings()
        app.click(R.id.textViewForAdmins)
        val dialog = dialog()
        val password = dialog.findViewById<TextView>(R.id.editTextPassword)
        password.text = "admin"
        dialog.findViewById<View>(R.id.buttonOk).performClick()
        idleUntil { password.error != null }
        assertTrue(dialog.isShowing)
        // A refused entry sets the error and clears the field, and it leaves logging off and the
        // logs button hidden.
        assertEquals(app.activity.getString(R.string.settings_admins_password_wrong), password.error.toString())
        assertEquals("", password.text.toString())
        assertFalse(AppPreferences.getPreferences().getBoolean("logging", false))
        dialog.findViewById<View>(R.id.buttonCancel).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(app.view<View>(R.id.buttonLogs).isShown)
    }

    /** With logging on in his user info, the settings open the logs: one is shown, one sent to the server, one deleted. */
    @Test
    fun logsScreenShowsSendsAndDeletesLogFiles() {
        // Two log files are written before the screen opens, so the list starts with two rows.
        FileLogger.appendLine("fcm", "token refreshed")
        FileLogger.appendLine("session", "session started")
        // This user has logging on in the user info, so the logs button is shown.
        openSettings("token-dmytro")
        app.click(R.id.buttonLogs)
        app.waitFor(R.id.logsScreen)
        val list = app.view<RecyclerView>(R.id.recyclerLogs)

        logRow(list, "fcm.log").findViewById<View>(R.id.buttonView).performClick()
        idleUntil { app.view<View>(R.id.layoutLog).visibility == View.VISIBLE && app.view<TextView>(R.id.textLog).text.isNotEmpty() }
        assertEquals("fcm.log", app.view<TextView>(R.id.textLogTitle).text.toString())
        // Each line has a prefix before the colon, so only the end of the line is matched.
        assertTrue(app.view<TextView>(R.id.textLog).text.contains(": token refreshed"))
        // Back closes the shown log first.
        app.activity.onBackPressedDispatcher.onBackPressed()
        // The back press closes the open log without leaving the logs screen.
        idleUntil { app.view<View>(R.id.layoutLog).visibility != View.VISIBLE }
        assertEquals(R.id.logsScreen, app.activity.navController.currentDestination?.id)

        logRow(list, "fcm.log").findViewById<View>(R.id.buttonSend).performClick()
        // Sending uploads the file and then deletes it on the device; the upload keeps the file's
        // name as its original name.
        idleUntil { !File(FileLogger.logDir, "fcm.log").exists() }
        val upload = server.withState { server.list("uploads").single { it["resource"] == "logs" } }
        assertEquals("fcm.log", upload["originalname"])
        // Only session.log is left in the list.
        idleUntil { list.adapter!!.itemCount == 1 }

        logRow(list, "session.log").findViewById<View>(R.id.buttonDelete).performClick()
        // Deleting the last row shows the empty-list text.
        idleUntil { app.view<View>(R.id.textNoLogs).isShown }
        assertFalse(File(FileLogger.logDir, "session.log").exists())
        assertEquals(0, list.adapter!!.itemCount)
    }

    /** A log that is gone by the time it is opened shows an error instead. */
    @Test
    fun viewingALogThatIsGoneShowsAnError() {
        FileLogger.appendLine("fcm", "token refreshed")
        openSettings("token-dmytro")
        app.click(R.id.buttonLogs)
        app.waitFor(R.id.logsScreen)
        val row = logRow(app.view(R.id.recyclerLogs), "fcm.log")
        // The row was bound while the file existed; deleting the file now makes viewing it fail.
        File(FileLogger.logDir, "fcm.log").delete()
        row.findViewById<View>(R.id.buttonView).performClick()
        idleUntil { app.view<View>(R.id.layoutLog).visibility == View.VISIBLE }
        // The title shows the common error text in place of the file name.
        assertEquals(app.activity.getString(R.string.common_error), app.view<TextView>(R.id.textLogTitle).text.toString())
    }
}
