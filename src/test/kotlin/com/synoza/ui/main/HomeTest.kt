/*
 * Drives the app under Robolectric against a stub server held by one class rule, checking the
 * subject choice, the main screen's home tab, my space, the leaders, news and the blocked-company
 * popup. Each test signs in with a token, starts the activity at a destination through AppDriver,
 * and then waits with idleUntil until the server's answers reach the screen. Server state is
 * shared by every test in the class, so a test that edits it through withState puts the edited
 * fields back itself, and the @After method clears the tutorial preferences. startAsAnna is the
 * common entry: it returns the home fragment only once its branch and level points are shown.
 */
package com.synoza.ui.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.ui.AppDriver
import com.synoza.ui.ServerRule
import com.synoza.ui.StartTest.Companion.idleUntil
import com.synoza.ui.StartTest.Companion.visibleTexts
import com.synoza.ui.main.tabs.home.HomeFragment
import com.synoza.ui.main.views.MainBottomTabItemView
import com.synoza.ui.my_space.views.MySpaceGaugeView
import java.time.Duration
import app.helpers.AppPreferences
import androidx.core.content.edit
import tutorial.TutorialManager
import tutorial.TutorialOverlay
import deactivation.DeactivatedCompanyPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.Node

/** The subject choice, the main screen, its home tab, my space and the leaders, against the API replacement. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    companion object {
        @ClassRule @JvmField
        val api = ServerRule()

        /**
         * A getter, so each access reads the rule's current server instead of a value captured
         * when the companion is initialised.
         */
        val server get() = api.server
    }

    private val app = AppDriver()

    /**
     * Looks the user up by email inside withState; first throws NoSuchElementException if no user
     * on the server has that email.
     */
    private fun user(email: String): Node = server.withState { server.list("users").first { it["email"] == email } }

    /** Anna (130 points) opens the app: Beginner is full, Elementary is hers, Intermediate is closed. */
    private fun startAsAnna(): HomeFragment {
        api.signIn("token-anna")
        app.start(null, R.id.mainScreen)
        val main = app.screen() as MainScreen
        // The home fragment sits in the child fragment manager of the fragment tagged "HOME". The
        // lambda resolves it again on each call because it may not exist yet while the main screen
        // is still building.
        val home = { main.childFragmentManager.findFragmentByTag("HOME")?.childFragmentManager?.fragments?.firstOrNull() as? HomeFragment }
        // Waits until the home view exists, shows the "Greetings" branch and has a non-empty
        // level-points text, so callers can read server-loaded values without waiting again.
        idleUntil { home()?.view?.let { "Greetings" in visibleTexts(it) && text(home()!!, R.id.textLevelPoints).isNotEmpty() } == true }
        return home()!!
    }

    /**
     * requireView throws if the fragment has no view, so this is only called after startAsAnna has
     * returned.
     */
    private fun text(home: HomeFragment, id: Int) = home.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun savedTokenOpensHomeWithLevelsAndBranchesFromServer() {
        val home = startAsAnna()
        // The server records each request as method and path, for example "GET startInfo".
        assertTrue("GET startInfo" in server.requests)
        assertTrue(app.activity.findViewById<MainBottomTabItemView>(R.id.tabHome).active)
        val texts = visibleTexts(home.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Beginner", "Elementary", "Intermediate", "Greetings", "Family")))
        // Points and goal are two separate views: the first ends with a slash and a space, and the
        // second holds only the number.
        assertEquals("30 / ", text(home, R.id.textLevelPoints))
        assertEquals("200", text(home, R.id.textLevelPointsGoal))
    }

    @Test
    fun tabItemsSwitchAndHomeComesBackAsItWasLeft() {
        val home = startAsAnna()
        val main = app.screen() as MainScreen
        // The startInfo loads are counted before switching tabs, so the last check can show that
        // coming back to home does not load again.
        val loads = server.requests.count { it == "GET startInfo" }
        app.click(R.id.tabEvents)
        assertTrue(app.view<MainBottomTabItemView>(R.id.tabEvents).active)
        assertFalse(app.view<MainBottomTabItemView>(R.id.tabHome).active)
        app.click(R.id.tabHome)
        assertTrue(app.view<MainBottomTabItemView>(R.id.tabHome).active)
        // The identity check (===) shows that the same fragment instance is still there after the
        // switch and was not recreated.
        assertTrue(home === main.childFragmentManager.findFragmentByTag("HOME")!!.childFragmentManager.fragments.first() && home.isVisible)
        assertEquals(loads, server.requests.count { it == "GET startInfo" })
    }

    @Test
    fun levelClickShowsThatLevelsPoints() {
        val home = startAsAnna()
        val levels = home.requireView().findViewById<RecyclerView>(R.id.recyclerLevels)
        levels.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The click is handled asynchronously, so the test waits until the fragment's data selects
        // Beginner before it reads the texts.
        idleUntil { home.data?.selectedLevel?.name == "Beginner" }
        // For a full level the shown points equal the goal: 100 of 100.
        assertEquals("100 / ", text(home, R.id.textLevelPoints))
        assertEquals("100", text(home, R.id.textLevelPointsGoal))
    }

    @Test
    fun failedLoadOffersRetry() {
        val level = server.withState { server.list("levels").first() }
        // With the first level's points nulled, the start load ends in the try-again state that
        // the test waits for.
        server.withState { level["points"] = null }
        api.signIn("token-anna")
        app.start(null, R.id.mainScreen)
        val again = app.activity.getString(R.string.common_try_again)
        idleUntil { again in app.texts() }
        // The value is set back before the retry, so the second load succeeds and later tests see
        // a number again.
        server.withState { level["points"] = 100 }
        app.activity.window.decorView.findViewById<View>(R.id.buttonTryAgain).performClick()
        idleUntil { "Greetings" in app.texts() }
        assertFalse(again in app.texts())
    }

    @Test
    fun choosingOpenSubjectSetsItOnServerAndOpensMain() {
        api.signIn("token-boris")
        app.start(null, R.id.selectSubjectScreen)
        app.subjectButton("English").performClick()
        app.waitFor(R.id.mainScreen)
        // Choosing English stores subject 1 on the user's server record.
        assertEquals(1, user("boris@example.com")["subjectId"])
        // Resets the user's subject and activity, so later tests of the class still find this user
        // without a subject.
        server.withState { user("boris@example.com").putAll(mapOf("subjectId" to -1, "isActive" to false)) }
    }

    @Test
    fun paidSubjectNotBoughtIsNotChosen() {
        api.signIn("token-boris")
        app.start(null, R.id.selectSubjectScreen)
        val button = app.subjectButton("German")
        // Only the requests made after this count are checked below.
        val before = server.requests.size
        button.performClick()
        // Lets the work that the click started run before the checks.
        idleUntil { true }
        assertFalse("POST changeSubject" in server.requests.drop(before))
        assertEquals(R.id.selectSubjectScreen, app.activity.navController.currentDestination?.id)
    }

    /** The tutorials' state outlives a test (TutorialManager keeps its preferences). */
    @After
    fun restoreTutorials() = TutorialManager.preferences.edit { clear() }

    @Test
    fun tutorialOnFirstDashboardIsTappedThroughOnce() {
        // Tutorials are switched on only for this test; restoreTutorials wipes the flag
        // afterwards.
        TutorialManager.preferences.edit { putBoolean("ENABLED", true) }
        startAsAnna()
        // The overlay is added directly to the window's decor view, so it is found by scanning the
        // decor's children. The lambda returns null once the overlay has been removed.
        val overlay = { app.activity.window.decorView.let { it as android.view.ViewGroup }.let { root -> (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<TutorialOverlay>().firstOrNull() } }
        idleUntil { overlay() != null }
        assertTrue(app.activity.getString(R.string.tutorial_dashboard_1) in visibleTexts(overlay()!!))
        overlay()!!.performClick()
        // After one tap the overlay shows the dashboard_4 string, and the second tap below removes
        // it.
        assertTrue(app.activity.getString(R.string.tutorial_dashboard_4) in visibleTexts(overlay()!!))
        overlay()!!.performClick()
        idleUntil { overlay() == null }
        // The dashboard tutorial is now recorded as shown, and only the @After clear lets it show
        // again.
        assertTrue(TutorialManager.TutorialScreen.DASHBOARD_SCREEN.isShown())
    }

    @Test
    fun mySpaceGaugeOfASubjectWithoutPhrasesStaysEmpty() {
        // The subject's decks have no videos, so it has no phrases.
        @Suppress("UNCHECKED_CAST")
        val videos = server.withState { server.list("branches").flatMap { it["decks"] as List<Node> }.mapNotNull { it["videos"] as? Node } }
        // Keeps each video node's entries, so the finally block can write back the counts that
        // were seeded.
        val seeded = videos.map { it.toMap() }
        // Zero videos and zero learned videos give the phrases gauge nothing to draw.
        server.withState { videos.forEach { it["count"] = 0; it["learnedCount"] = 0 } }
        try {
            // The gauge hint is marked as already shown here, whereas the next test expects it to
            // appear.
            AppPreferences.Popup.MY_SPACE_GAUGE_POPUP.markShown()
            startAsAnna()
            app.click(R.id.buttonMySpace)
            app.waitFor(R.id.mySpaceScreen)
            idleUntil { "GET trainings/words/counts" in server.requests }
            // Advances the main looper's clock by 1.5 s, so work posted with a delay up to that
            // time runs before the angles are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
            val gauge = app.view<MySpaceGaugeView>(R.id.gaugePhrases)
            // Both the sweep angle and the learned angle stay at zero.
            assertEquals(listOf(0f, 0f), listOf(gauge.sweepAngle, gauge.learnedAngle))
        } finally {
            // Runs even when an assertion above fails, so the zeroed counts never leak into later
            // tests.
            server.withState { videos.zip(seeded).forEach { (video, counts) -> video.putAll(counts) } }
        }
    }

    @Test
    fun mySpaceShowsProgressFromServerItsHintOnceAndTheTrainingsHistory() {
        startAsAnna()
        app.click(R.id.buttonMySpace)
        app.waitFor(R.id.mySpaceScreen)
        // Of the four branches only Greetings has every deck learned.
        idleUntil { app.view<TextView>(R.id.textBranches).text.isNotEmpty() }
        assertEquals("1 / 4", app.view<TextView>(R.id.textBranches).text.toString())
        assertTrue("GET trainings/words/counts" in server.requests)
        // The close image exists only while the my-space hint is open.
        idleUntil { app.activity.window.decorView.findViewById<View>(R.id.imageClose) != null }
        assertTrue(AppPreferences.Popup.MY_SPACE_GAUGE_POPUP.isShown())
        // On to the trainings history, the latest first, and back to my space, its hint still open.
        app.click(R.id.buttonLanviLia)
        app.waitFor(R.id.lanviLiaScreen)
        idleUntil { "3:00" in app.texts() }
        // filter keeps the screen's order, so this equality shows that "3:00" comes before "5:00".
        assertEquals(listOf("3:00", "5:00"), app.texts().filter { it == "3:00" || it == "5:00" })
        // Goes back through the activity's back dispatcher, the same way a system back press does.
        app.screen().requireActivity().onBackPressedDispatcher.onBackPressed()
        app.waitFor(R.id.mySpaceScreen)
        idleUntil { app.activity.window.decorView.findViewById<View>(R.id.imageClose) != null }
    }

    @Test
    fun leadersListsTheSubjectsUsersByPointsAndGoesBackToMain() {
        startAsAnna()
        app.click(R.id.buttonLeaders)
        app.waitFor(R.id.leadersScreen)
        val list = app.view<RecyclerView>(R.id.recyclerLeaders)
        idleUntil { "Anna" in visibleTexts(list) }
        // Only the seeded names are kept, in display order, so the equality below checks the
        // ranking.
        val names = visibleTexts(list).filter { it in setOf("Dmytro", "Olena", "Anna", "Petro", "Iryna") }
        assertEquals(listOf("Dmytro", "Olena", "Anna", "Petro", "Iryna"), names)
        // The subject keeps its users' details closed: a row's click asks nothing.
        val before = server.requests.size
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { true }
        // With openUserInfoEnabled left off, no leader-details request follows the click.
        assertFalse(server.requests.drop(before).any { it.startsWith("GET leaders/") })
        app.click(R.id.buttonDashboard)
        app.waitFor(R.id.mainScreen)
    }

    /** Anna opens the leaders and clicks Iryna, fifth in the ranking. */
    private fun clickIrynaAmongTheLeaders() {
        startAsAnna()
        app.click(R.id.buttonLeaders)
        app.waitFor(R.id.leadersScreen)
        val list = app.view<RecyclerView>(R.id.recyclerLeaders)
        idleUntil { "Iryna" in visibleTexts(list) }
        // Position 4 is the fifth row, which is Iryna in the ranking checked by the previous test.
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
    }

    @Test
    fun leaderClickShowsOnlyWhatTheLeaderMadePublic() {
        val subject = server.withState { server.list("subjects").first { it["id"] == 1 } }
        // With the subject's user info open, the row click asks for that leader's details (the GET
        // leaders/54 request awaited below).
        server.withState { subject["openUserInfoEnabled"] = true }
        clickIrynaAmongTheLeaders()
        idleUntil { "GET leaders/54" in server.requests }
        // Reads the latest dialog on each call, and returns an empty list while no dialog is
        // showing.
        val dialogTexts = { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView?.let { visibleTexts(it) }.orEmpty() }
        idleUntil { "+380509998877" in dialogTexts().joinToString() }
        assertTrue(dialogTexts().joinToString().contains("+380509998877"))
        // The phone number is shown and the email is not.
        assertFalse(dialogTexts().joinToString().contains("iryna@example.com"))
        server.withState { subject["openUserInfoEnabled"] = false }
    }

    @Test
    fun leaderClickThatTheServerRefusesShowsItsMessage() {
        val subject = server.withState { server.list("subjects").first { it["id"] == 1 } }
        // Marking the user as invited makes the server refuse the details request with its own
        // message.
        server.withState { subject["openUserInfoEnabled"] = true; user("iryna@example.com")["invited"] = true }
        clickIrynaAmongTheLeaders()
        idleUntil { "There is no such user" in app.texts() }
        // The state is put back before the assertion, so a failing assertion still leaves the
        // server as it was.
        server.withState { subject["openUserInfoEnabled"] = false; user("iryna@example.com").remove("invited") }
        assertTrue(app.texts().toString(), "There is no such user" in app.texts())
    }

    @Test
    fun newNewsOpenByThemselvesOnceAndAreThenRead() {
        // A news item with id 7 for subject 1; an empty url means it has no link.
        val news: Node = mutableMapOf("id" to 7, "subjectId" to 1, "name" to "Summer course", "content" to "Starts in June.",
            "image" to mapOf("name" to "summer.png", "url" to "http://127.0.0.1/files/summer.png"), "url" to "")
        server.withState { server.list("news") += news }
        val home = startAsAnna()
        idleUntil { "Summer course" in visibleTexts(app.activity.window.decorView) }
        // Once the new news has opened by itself, news_displayed is set, so it does not open
        // again.
        assertTrue(AppPreferences.getPreferences().getBoolean("news_displayed", false))
        assertTrue(7 in AppPreferences.newsBadge.viewedIds)
        // The news button stays inactive, which means no unread news is left.
        assertFalse(home.requireView().findViewById<View>(R.id.buttonNews).isActivated)
        // Empties the news list again, so later tests start without news.
        server.withState { server.list("news").clear() }
    }

    @Test
    fun blockedCompanyShowsItsContactsAndLogsOut() {
        val company = server.withState { server.state["company"] as Node }
        server.withState { company["isTimeToBlock"] = true }
        api.signIn("token-anna")
        app.start(null, R.id.mainScreen)
        // The log-out button appears only once the blocked-company popup is showing.
        idleUntil { app.activity.window.decorView.findViewById<View>(R.id.buttonLogOut) != null }
        assertTrue("info@school.example" in visibleTexts(app.activity.window.decorView))
        // Recreated, as on a rotation, the main screen shows the popup again.
        app.recreate(R.id.mainScreen)
        idleUntil { app.activity.window.decorView.findViewById<View>(R.id.buttonLogOut) != null }
        // Unblocks the company before logging out, so the server is back to normal for the steps
        // that follow.
        server.withState { company["isTimeToBlock"] = false }
        app.activity.window.decorView.findViewById<View>(R.id.buttonLogOut).performClick()
        app.waitFor(R.id.checkEmailScreen)
        // Logging out leaves the stored auth token as an empty string.
        assertEquals("", App.instance.authToken)
        assertTrue(app.activity.supportFragmentManager.fragments.none { it is DeactivatedCompanyPopup })
    }
}
