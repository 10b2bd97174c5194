/*
 * Checks the events tab, event details, payment, joining a meeting and reviews in Robolectric
 * against a stub server that the class shares. The server's state can be changed and outlives each
 * test. So the seeded event and review-request lists are deep-copied once, on first use, and
 * written back after every test, and the reviews and payments keys are dropped. Tests act through
 * the UI with AppDriver. They then check the server through its live state and its log of "METHOD
 * path" strings. In the payment test the test acts as the payment page's browser: it loads the
 * page over HTTP, posts its confirm link and passes the result link to the WebView client.
 */
package com.synoza.ui.main

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.diya.pochatok.R
import com.google.android.material.slider.Slider
import com.synoza.App
import com.synoza.ui.AppDriver
import com.synoza.ui.ServerRule
import com.synoza.ui.StartTest.Companion.idleUntil
import com.synoza.ui.StartTest.Companion.visibleTexts
import com.synoza.ui.event_details.EventDetailsScreen
import com.synoza.ui.main.tabs.home.HomeFragment
import dialogs.PaymentDialog
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import navigation.OpenEventAction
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
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import stubs.server.ApiServer
import stubs.server.Node
import ui.events.EventsAdapter

/** The events tab, its filter, an event's details (register, cancel, buy, join) and its review, against the API replacement. */
@RunWith(RobolectricTestRunner::class)
class EventsTest {

    /**
     * A class rule, so every test here uses the same server and sees what earlier tests left in
     * its state unless the After method restores it.
     */
    companion object {
        @ClassRule @JvmField
        val api = ServerRule()

        val server get() = api.server

        /** The events and reviews as seeded, put back after each test. */
        private val seeded by lazy { server.withState { listOf("events", "reviewsToProvide").associateWith { copy(server.list(it)) } } }

        /**
         * A round trip through JSON builds new maps and lists, so a copy shares nothing with the
         * state it came from.
         */
        private fun copy(v: Any?): Any? = ApiServer.toTree(ApiServer.toJson(v))
    }

    /**
     * JUnit 4 makes a new instance for each test, so the driver is never shared between tests.
     */
    private val app = AppDriver()

    @After
    fun restore() {
        // A fresh copy is written each time so the snapshot itself never becomes live state that a
        // later test could change.
        server.withState { state ->
            @Suppress("UNCHECKED_CAST")
            seeded.forEach { (key, list) -> state[key] = copy(list) as MutableList<Node> }
            // These keys are not in the snapshot, so they are removed outright and not reset.
            state.remove("reviews")
            state.remove("payments")
        }
    }

    /**
     * Walks every child fragment manager, because the home tab sits nested inside the main screen
     * and not at the activity's top level.
     */
    private fun homeTabs(fm: FragmentManager): List<HomeFragment> =
        fm.fragments.filterIsInstance<HomeFragment>() + fm.fragments.flatMap { homeTabs(it.childFragmentManager) }

    /**
     * first() throws if no event has that id.
     */
    private fun event(id: Int): Node = server.withState { server.list("events").first { it["id"] == id } }

    /**
     * toList() copies inside withState, so the caller holds a snapshot and not the live list.
     */
    private fun ids(id: Int, key: String) = server.withState { (event(id)[key] as List<*>).toList() }

    /** Anna opens the app and its events tab, which shows the first month with events from now on: March 2030. */
    private fun openEventsTab(): RecyclerView {
        // Reading the lazy value here takes the snapshot before the app or the test changes
        // anything.
        seeded
        api.signIn("token-anna")
        app.start(null, R.id.mainScreen)
        app.click(R.id.tabEvents)
        val list = app.view<RecyclerView>(R.id.recyclerEvents)
        // The wait ends when the adapter holds the shown month's three events.
        idleUntil { names(list).size == 3 }
        return list
    }

    private fun names(list: RecyclerView): List<String> = (list.adapter as EventsAdapter).items.map { it.name }

    private fun openEvent(id: Int, name: String): EventDetailsScreen {
        seeded
        api.signIn("token-anna")
        app.start(null, R.id.mainScreen)
        // The details screen is opened by navigating straight to the event, not through the list.
        app.activity.navController.navigate(OpenEventAction(id))
        return waitForEvent(name)
    }

    private fun waitForEvent(name: String): EventDetailsScreen {
        app.waitFor(R.id.eventDetailsScreen)
        // The test waits for the loaded event's name and for the content to be fully opaque before
        // any view is read.
        idleUntil { (app.screen() as EventDetailsScreen).data?.event?.name == name && app.view<View>(R.id.layoutContent).alpha == 1f }
        val screen = app.screen() as EventDetailsScreen
        assertEquals(name, screen.binding.textName.text.toString())
        return screen
    }

    private fun interestedText(screen: EventDetailsScreen) = screen.binding.textInterested.text.toString()

    private fun latestDialogTexts(): List<String> {
        // Waits for the newest dialog to be showing, then reads only the texts visible in its
        // window.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)
    }

    @Test
    fun tabListsTheMonthsEventsAndOpensOne() {
        val list = openEventsTab()
        assertEquals(listOf("Speaking club: travel", "Grammar workshop: tenses", "Culture evening"), names(list))
        assertTrue("GET events" in server.requests && "GET tags" in server.requests)
        // Anna is registered for 1 event to come (in April) of the 3 she may have.
        assertTrue(app.view<TextView>(R.id.textJoinedCount).text.toString().endsWith("1 / 3"))
        app.click(R.id.buttonMonthNext)
        idleUntil { names(list) == listOf("Speaking club: food") }
        // One month forward the next button is disabled, and the one event there carries the
        // registered mark.
        assertFalse(app.view<View>(R.id.buttonMonthNext).isEnabled)
        assertTrue(list.getChildAt(0).findViewById<View>(R.id.imageRegisteredEvent).isShown)
        // Two steps back from the first month shown.
        app.click(R.id.buttonMonthPrev)
        app.click(R.id.buttonMonthPrev)
        // November 2025: the past meeting Anna is registered for carries the registered mark.
        idleUntil { names(list) == listOf("Welcome meeting") }
        assertTrue(list.getChildAt(0).findViewById<View>(R.id.imageRegisteredEvent).isShown)
        list.getChildAt(0).performClick()
        waitForEvent("Welcome meeting")
        // Opening an event from the list fetches it by id.
        assertTrue("GET events/505" in server.requests)
    }

    @Test
    fun filterNarrowsByTopicAndRegisteredOnlyAndAnotherMonthClearsIt() {
        val list = openEventsTab()
        app.click(R.id.buttonFilter)
        assertTrue(app.view<View>(R.id.panel).isShown)
        app.click(R.id.categoryTopicsRow)
        // Robolectric shows no real menu, so the latest popup menu is read through its shadow and
        // its listener is called directly.
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The topics offered are those of the month's events.
        assertEquals(listOf("Speaking", "Grammar", "Culture"), (0 until menu.menu.size()).map { menu.menu.getItem(it).title.toString() })
        val grammar = (0 until menu.menu.size()).map { menu.menu.getItem(it) }.first { it.title.toString() == "Grammar" }
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(grammar)
        idleUntil { names(list) == listOf("Grammar workshop: tenses") }
        assertEquals("Grammar", app.view<TextView>(R.id.topics).text.toString())
        // Registered only: Anna is registered for none of March's.
        app.view<CheckBox>(R.id.checkBoxJoined).performClick()
        idleUntil { names(list).isEmpty() }
        app.view<CheckBox>(R.id.checkBoxJoined).performClick()
        idleUntil { names(list) == listOf("Grammar workshop: tenses") }
        // Another month clears the topic, whose options are that month's.
        app.click(R.id.buttonMonthNext)
        idleUntil { names(list) == listOf("Speaking club: food") }
        app.click(R.id.buttonMonthPrev)
        idleUntil { names(list).size == 3 }
        // Going to another month and back clears the chosen topic text.
        assertEquals("", app.view<TextView>(R.id.topics).text.toString())
        // Recreated, as on a rotation, the tab and its filter come back, and the filter still narrows the list.
        app.recreate(R.id.mainScreen)
        val again = app.view<RecyclerView>(R.id.recyclerEvents)
        // After recreation the list must refill before the filter is touched again.
        idleUntil { names(again).size == 3 }
        app.click(R.id.buttonFilter)
        app.view<CheckBox>(R.id.checkBoxJoined).performClick()
        idleUntil { names(again).isEmpty() }
        assertTrue(names(again).isEmpty())
    }

    @Test
    fun registerThenCancelChangesTheUsersStateOnTheServer() {
        val screen = openEvent(501, "Speaking club: travel")
        assertEquals("Register", interestedText(screen))
        // The group text counts the registered users out of the places, and registering raises it
        // from 2 to 3.
        assertEquals("2/10 persons", screen.binding.textGroup.text.toString())
        // Its deck, open, with the way to it.
        assertEquals("Airport", screen.binding.textDeckName.text.toString())
        screen.binding.buttonInterested.performClick()
        idleUntil { interestedText(screen) == "Cancel registration" }
        assertTrue("PATCH events/501/interested" in server.requests)
        // User id 1 is the id the signed-in token's actions are stored under throughout these
        // tests.
        assertTrue(1 in ids(501, "registeredUserIds"))
        assertTrue("You are registered for Speaking club: travel" in visibleTexts(screen.requireView()))
        assertEquals("3/10 persons", screen.binding.textGroup.text.toString())
        // Registered, but the meeting is more than a day away: join is there and not yet enabled.
        assertTrue(screen.binding.buttonJoin.isShown && !screen.binding.buttonJoin.isEnabled)

        screen.binding.buttonInterested.performClick()
        assertTrue("Cancel your registration for the event?" in latestDialogTexts())
        val question = ShadowDialog.getLatestDialog() as AlertDialog
        // Cancelling asks first, and the PATCH is sent only after the positive button.
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { interestedText(screen) == "Register" }
        assertFalse(1 in ids(501, "registeredUserIds"))
        // Registering and cancelling use the same endpoint, so the log holds it twice.
        assertEquals(2, server.requests.count { it == "PATCH events/501/interested" })
    }

    @Test
    fun aFullEventRefusesTheRegistrationWithTheServersMessage() {
        val screen = openEvent(503, "Culture evening")
        screen.binding.buttonInterested.performClick()
        // The dialog shows the server's refusal text together with a try-again button.
        assertTrue(latestDialogTexts().containsAll(listOf("There are no places left", app.activity.getString(R.string.common_try_again))))
        // The registered list is unchanged and the button is usable again, so the refusal leaves
        // no state behind.
        assertEquals(listOf(51, 52), ids(503, "registeredUserIds"))
        assertEquals("Register", interestedText(screen))
        assertTrue(screen.binding.buttonInterested.isEnabled)
    }

    /** What the payment page's browser does: the page itself, with the headers the dialog gives. */
    private fun fetch(url: String, headers: Map<String, String>, method: String = "GET"): Pair<Int, String> {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = method
        headers.forEach { (k, v) -> connection.setRequestProperty(k, v) }
        val code = connection.responseCode
        // Only GET is expected to return the HTML page; the POST's content type is not checked.
        assertTrue(method != "GET" || connection.contentType.startsWith("text/html"))
        // HttpURLConnection throws on inputStream for error codes, so responses of 400 and above
        // are read from errorStream.
        val body = (if (code < 400) connection.inputStream else connection.errorStream).bufferedReader().readText()
        return code to body
    }

    /**
     * A minimal WebResourceRequest, enough to hand a link to the WebView client's
     * shouldOverrideUrlLoading.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /**
     * Pulls the value of a data-<name> attribute out of the page; !! fails the test if the page
     * lacks it.
     */
    private fun data(html: String, name: String) = Regex("data-$name=\"([^\"]+)\"").find(html)!!.groupValues[1]

    @Test
    fun aPaidEventIsBoughtOnTheServersPaymentPageAndCancellingBuysNothing() {
        val screen = openEvent(502, "Grammar workshop: tenses")
        assertEquals("Buy for 150 UAH", interestedText(screen))
        assertFalse(screen.binding.buttonDeck.isShown)

        // Cancelled on the page: the dialog closes and nothing is bought.
        screen.binding.buttonInterested.performClick()
        idleUntil { ShadowDialog.getLatestDialog() is PaymentDialog }
        var dialog = ShadowDialog.getLatestDialog() as PaymentDialog
        var webView = dialog.findViewById<WebView>(R.id.webView)
        val url = shadowOf(webView).lastLoadedUrl
        // The dialog loads the server's payment path for the event, on the base URL the app takes
        // from a system property.
        assertEquals(System.getProperty(App.BASE_URL_PROPERTY) + "pay/event/502", url)
        val headers = shadowOf(webView).lastAdditionalHttpHeaders
        // The WebView is given the signed-in token as its authorization header.
        assertEquals("token-anna", headers["authorization"])
        val (_, page) = fetch(url, headers)
        assertTrue(page.contains("Pay 150.0 UAH"))
        // The client takes over the cancel link, returning true, and closes the dialog without
        // buying anything.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request("https://payments.example/cancel")))
        idleUntil { !dialog.isShowing }
        assertEquals("Buy for 150 UAH", interestedText(screen))
        assertFalse(1 in ids(502, "purchasedUserIds"))

        // Paid on the page: the event is bought and Anna registered, and the screen shows it with its deck.
        screen.binding.buttonInterested.performClick()
        // The reference check skips the dialog that was just closed, which may still be the latest
        // until the new one appears.
        idleUntil { ShadowDialog.getLatestDialog() !== dialog && ShadowDialog.getLatestDialog() is PaymentDialog }
        dialog = ShadowDialog.getLatestDialog() as PaymentDialog
        webView = dialog.findViewById(R.id.webView)
        val (_, page2) = fetch(shadowOf(webView).lastLoadedUrl, shadowOf(webView).lastAdditionalHttpHeaders)
        // The confirm link is relative to the page, so it is resolved against the page URL and
        // posted with no headers.
        val (status, _) = fetch(URI(url).resolve(data(page2, "confirm")).toString(), emptyMap(), "POST")
        assertEquals(200, status)
        // The success link from the same page is handed to the client, which must close the dialog
        // and refresh the event.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(data(page2, "success"))))
        idleUntil { interestedText(screen) == "Purchased" }
        assertFalse(dialog.isShowing)
        assertTrue(1 in ids(502, "purchasedUserIds") && 1 in ids(502, "registeredUserIds"))
        assertTrue(screen.binding.buttonDeck.isShown)
        // After purchase the screen shows the deck button and the event's deck.
        assertEquals("Children", screen.binding.textDeckName.text.toString())
    }

    @Test
    fun eventsIntentOpensTheEventWhoseJoinOpensTheMeetingAndAsksForAReview() {
        seeded
        api.signIn("token-anna")
        // A notification intent with the event id opens its details directly, with no pass through
        // the main screen.
        val intent = Intent("NOTIFICATION_ACTION_EVENT").putExtra("eventId", 505)
        app.start(intent, R.id.eventDetailsScreen)
        val screen = waitForEvent("Welcome meeting")
        assertTrue(screen.binding.buttonJoin.isEnabled)
        screen.binding.buttonJoin.performClick()
        // Joining records a visit on the server before the meeting opens.
        idleUntil { "PATCH events-interests/505/mark-visit" in server.requests }
        // The meeting is opened as an ACTION_VIEW intent to another app, which Robolectric records
        // instead of starting.
        val started = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://meet.example/events/505", started.dataString)
        assertTrue(1 in ids(505, "visitedUserIds"))
        // Visiting adds a review request for this user and event.
        assertTrue(server.withState { server.list("reviewsToProvide").any { it["userId"] == 1 && it["id"] == 505 } })
    }

    /** Anna joined the past event 506 since, so its review is asked of her: the home tab opens it. */
    private fun openAnnasReviewOf506() {
        seeded
        api.signIn("token-anna")
        // The request is added before the app starts, so the first home tab already receives it
        // and opens the review screen.
        server.withState { server.list("reviewsToProvide") += mutableMapOf("userId" to 1, "id" to 506, "name" to "Pronunciation practice", "date" to 1760540400000L) }
        app.start(null, R.id.eventReviewScreen)
    }

    @Test
    fun reviewIsSentWithItsMarkAndTheMainScreenFollows() {
        openAnnasReviewOf506()
        // The screen shows the request's name and its date as formatted text.
        assertTrue(app.texts().containsAll(listOf("Pronunciation practice", "15/10/2025")))
        app.click(R.id.markHighIw)
        // The high-mark button sets the slider to its top value, 10, which is sent as the rating.
        assertEquals(10f, app.view<Slider>(R.id.slider).value)
        app.view<EditText>(R.id.textFeedback).setText("Very useful")
        app.click(R.id.sendFeedbackButton)
        app.waitFor(R.id.mainScreen)
        val reviews = server.withState { server.list("reviews").toList() }
        assertEquals(listOf(mapOf("userId" to 1, "eventId" to 506, "text" to "Very useful", "rating" to 10)), reviews)
        // Sending the review removes its request from the list.
        assertFalse(server.withState { server.list("reviewsToProvide").any { it["id"] == 506 } })
        // The new home tab asks again, gets none, and stays.
        idleUntil { homeTabs(app.activity.supportFragmentManager).any { it.viewModel.reviewsMutable.value?.isEmpty() == true } }
        app.waitFor(R.id.mainScreen)
    }

    @Test
    fun refusedReviewKeepsTheReviewScreenAndShowsTheError() {
        openAnnasReviewOf506()
        // Meanwhile the review is no longer asked, so the server refuses this one.
        server.withState { server.list("reviewsToProvide").removeIf { it["id"] == 506 } }
        app.click(R.id.sendFeedbackButton)
        idleUntil { ShadowToast.getLatestToast() != null }
        // The toast shows the HTTP status line of the refused call.
        assertEquals("HTTP 404 Not Found", ShadowToast.getTextOfLatestToast())
        app.waitFor(R.id.eventReviewScreen)
        // The screen stays open and no review is stored.
        assertTrue(server.withState { server.list("reviews").isEmpty() })
    }
}
