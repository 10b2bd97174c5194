/*
 * Tests the news popup, the deactivated-user popup and both update paths under Robolectric against
 * one class-wide stub server. Before each test nothingRead clears the stored news badge and the
 * viewed-news event, and after each test restore empties the server's news, drops updateRequired
 * and reactivates the user. startHome marks the news as displayed so they do not open by
 * themselves, waits for the home screen and returns the news button. openNews clicks that button,
 * finds the NewsPopup by tag, and page scrolls it. The last test builds MainActivity directly with
 * a FakeAppUpdateManager instead of going through AppDriver.
 */
package com.synoza.ui.main

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.core.content.edit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.helpers.AppPreferences
import app.helpers.ViewedItemsState
import app.news.NewsPopup
import com.diya.pochatok.R
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.synoza.App
import com.synoza.ui.AppDriver
import com.synoza.ui.MainActivity
import com.synoza.ui.ServerRule
import com.synoza.ui.StartTest.Companion.idleUntil
import com.synoza.ui.StartTest.Companion.visibleTexts
import deactivation.DeactivatedUserPopup
import helpers.AppEvents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.Node

/** The news popup, a deactivated account's notice, and the update prompts, against the API replacement. */
@RunWith(RobolectricTestRunner::class)
class NoticesTest {

    companion object {
        @ClassRule @JvmField
        val api = ServerRule()

        val server get() = api.server
    }

    private val app = AppDriver()

    /**
     * Finds the user by token inside withState; first throws if no user has that token.
     */
    private fun anna(): Node = server.withState { server.list("users").first { it["token"] == "token-anna" } }

    /**
     * Builds one news node for subject 1. deck may be null, and an empty url means the news has no
     * link.
     */
    private fun news(id: Int, name: String, deck: Node?, url: String): Node = mutableMapOf("id" to id, "subjectId" to 1,
        "name" to name, "content" to "About $name.", "image" to mapOf("name" to "n.png", "url" to "http://127.0.0.1/files/n.png"),
        "deck" to deck, "url" to url)

    @Before
    fun nothingRead() {
        // A badge with a zero count and no viewed ids, so nothing counts as read at the start.
        AppPreferences.setNewsBadge(ViewedItemsState(0, emptyList()))
        AppEvents.viewedNewsIds.value = emptySet()
    }

    @After
    fun restore() = server.withState {
        server.list("news").clear()
        it.remove("updateRequired")
        // Sets the user active again for the next test.
        anna()["isActive"] = true
    }

    /** Anna's home, with the news already shown once so they do not open by themselves. */
    private fun startHome(): View {
        // Written before the start, so the app treats the news as already opened once.
        AppPreferences.getPreferences().edit { putBoolean("news_displayed", true) }
        api.signIn("token-anna")
        app.start(null, R.id.mainScreen)
        idleUntil { "Greetings" in visibleTexts(app.activity.window.decorView) }
        return app.activity.findViewById(R.id.buttonNews)
    }

    private fun openNews(button: View): NewsPopup {
        button.performClick()
        idleUntil { popup()?.view != null }
        return popup()!!
    }

    /**
     * Null when no fragment has the "NewsPopup" tag.
     */
    private fun popup() = app.screen().childFragmentManager.findFragmentByTag("NewsPopup") as NewsPopup?

    private fun page(popup: NewsPopup, position: Int) {
        val list = popup.requireView().findViewById<RecyclerView>(R.id.recyclerNews)
        list.scrollToPosition(position)
        // Waits until the position is the first visible item, so the popup counts that news as
        // shown.
        idleUntil { (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == position }
    }

    @Test
    fun newsButtonListsTheServersNewsAndEachShownIsReadUntilTheButtonGoesDark() {
        server.withState { server.list("news") += listOf(news(7, "Summer course", null, ""), news(8, "Open day", null, "")) }
        val button = startHome()
        assertTrue(button.isActivated)
        // Before the popup opens, the badge records a count of 2.
        assertEquals(2, AppPreferences.newsBadge.viewedCount)
        val popup = openNews(button)
        idleUntil { "Summer course" in visibleTexts(popup.requireView()) }
        assertTrue("GET news" in server.requests)
        // Only the first news is read once the popup shows; the button stays active.
        assertEquals(listOf(7), AppPreferences.newsBadge.viewedIds)
        assertTrue(button.isActivated)
        page(popup, 1)
        assertTrue("Open day" in visibleTexts(popup.requireView()))
        // After paging to the second news, the count is 0 and both ids are read, so the button
        // turns dark.
        assertEquals(ViewedItemsState(0, listOf(7, 8)), AppPreferences.newsBadge)
        assertFalse(button.isActivated)
    }

    @Test
    fun goOpensTheShownNewsLinkOrItsDeck() {
        server.withState {
            server.list("news") += listOf(news(8, "Open day", null, "https://school.example/open-day"),
                news(7, "Airport words", mutableMapOf("id" to 1005, "name" to "Airport"), ""))
        }
        val button = startHome()
        openNews(button)
        idleUntil { "Open day" in visibleTexts(popup()!!.requireView()) }
        popup()!!.requireView().findViewById<View>(R.id.buttonGo).performClick()
        idleUntil { popup() == null }
        // The link news opens a view intent with its url.
        val link = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://school.example/open-day", link.dataString)
        // The popup is opened again and paged to the second news, which has deck 1005; its go
        // button opens that deck's learn screen.
        page(openNews(button), 1)
        popup()!!.requireView().findViewById<View>(R.id.buttonGo).performClick()
        app.waitFor(R.id.learnScreen)
        assertEquals(1005, app.screen().requireArguments().getInt("deckId"))
    }

    @Test
    fun noNewsSaysSoAndGoThenOnlyClosesARefusedLoadShowsTheError() {
        val button = startHome()
        var popup = openNews(button)
        idleUntil { popup.requireView().findViewById<View>(R.id.textNoNews).isShown }
        popup.requireView().findViewById<View>(R.id.buttonGo).performClick()
        idleUntil { popup() == null }
        // With no news, go only closes the popup: no activity is started and the screen stays the
        // main one.
        assertNull(shadowOf(app.activity).nextStartedActivity)
        assertEquals(R.id.mainScreen, app.activity.navController.currentDestination?.id)
        // With updateRequired set, the news load ends in the error view instead of the no-news
        // text.
        server.withState { it["updateRequired"] = true }
        popup = openNews(button)
        idleUntil { popup.requireView().findViewById<View>(R.id.dataExceptionLoadingView).isShown }
        assertFalse(popup.requireView().findViewById<View>(R.id.textNoNews).isShown)
    }

    @Test
    fun deactivatedUserSeesTheSchoolsContactsOnHomeAndAgainFromMore() {
        // Anna's subject is chosen but her account is not active: the app starts on the main screen.
        server.withState { anna()["isActive"] = false }
        api.signIn("token-anna")
        app.start(null, R.id.mainScreen)
        // The popup counts as shown only while its fragment's view is on screen.
        val shown = { app.activity.supportFragmentManager.findFragmentByTag("DeactivatedUserPopup")?.view?.isShown == true }
        idleUntil(shown)
        val texts = visibleTexts(app.activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Demo School", "info@school.example", "+380000000000")))
        assertTrue(app.activity.findViewById<View>(R.id.layoutDeactivated).isShown)
        app.activity.findViewById<View>(R.id.schoolEmail).performClick()
        // Tapping the school email starts a mailto intent.
        assertEquals("mailto:info@school.example", shadowOf(app.activity).nextStartedActivity.dataString)
        app.activity.findViewById<View>(R.id.buttonPositive).performClick()
        idleUntil { !shown() }
        assertFalse("one popup a draw", shown())
        // The More button opens the same popup again.
        app.activity.findViewById<View>(R.id.moreButton).performClick()
        idleUntil(shown)
        assertTrue(app.activity.supportFragmentManager.fragments.filterIsInstance<DeactivatedUserPopup>().isNotEmpty())
    }

    @Test
    fun anAnswerAskingForAnUpdateOffersItAndOpensTheStore() {
        startHome()
        app.click(R.id.buttonLeaders)
        app.waitFor(R.id.leadersScreen)
        app.click(R.id.buttonSettings)
        app.waitFor(R.id.editProfileScreen)
        idleUntil { "anna@example.com" in app.texts() }
        // Set only after the profile has loaded, so the save is the first answer that asks for an
        // update.
        server.withState { it["updateRequired"] = true }
        app.click(R.id.buttonName)
        app.view<EditText>(R.id.editName).setText("Anna K")
        app.click(R.id.buttonSave)
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue("This version of the app is no longer supported" in visibleTexts(dialog.window!!.decorView))
        // The dialog cannot be dismissed except through its button.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val store = shadowOf(app.activity).nextStartedActivity
        assertEquals("com.android.vending", store.`package`)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", store.dataString)
        // The save was refused, so the name on the server is unchanged.
        assertEquals("Anna", anna()["name"])
    }

    @Test
    fun storeUpdateIsStartedOnlyWhenItMayBeInstalledAtOnce() {
        // With an empty token the activity starts signed out.
        App.instance.authToken = ""
        // An immediate update must start the immediate flow; a flexible one must not.
        for ((type, started) in listOf(AppUpdateType.IMMEDIATE to true, AppUpdateType.FLEXIBLE to false)) {
            val controller = Robolectric.buildActivity(MainActivity::class.java).create()
            // The fake manager reports an update with version code 2 of the given type.
            val store = FakeAppUpdateManager(controller.get()).apply { setUpdateAvailable(2, type) }
            // Injected after create and before start, so the update check that follows uses the
            // fake.
            controller.get().appUpdateManager = store
            controller.start().postCreate(null).resume().visible()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(started, store.isImmediateFlowVisible)
            // Each pass destroys its activity, so the next one starts from a fresh activity.
            controller.pause().stop().destroy()
        }
    }
}
