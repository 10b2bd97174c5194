package com.synoza.ui.main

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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.Node

/** The subject choice, the main screen and its home tab, against the API replacement. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    companion object {
        @ClassRule @JvmField
        val api = ServerRule()

        val server get() = api.server
    }

    private val app = AppDriver()

    private fun user(email: String): Node = server.withState { server.list("users").first { it["email"] == email } }

    /** Anna (130 points) opens the app: Beginner is full, Elementary is hers, Intermediate is closed. */
    private fun startAsAnna(): HomeFragment {
        App.instance.authToken = "token-anna"
        app.start(null, R.id.mainScreen)
        val main = app.screen() as MainScreen
        val home = { main.currentTabFragment()?.childFragmentManager?.fragments?.firstOrNull() as? HomeFragment }
        idleUntil { home()?.view?.let { "Greetings" in visibleTexts(it) && text(home()!!, R.id.textLevelPoints).isNotEmpty() } == true }
        return home()!!
    }

    private fun text(home: HomeFragment, id: Int) = home.requireView().findViewById<TextView>(id).text.toString()

    private fun subjectButton(name: String): View {
        val list = app.view<RecyclerView>(R.id.recyclerSubjects)
        idleUntil { list.adapter?.itemCount == 3 }
        val item = (0 until 3).firstNotNullOf { position ->
            list.scrollToPosition(position)
            idleUntil { list.findViewHolderForAdapterPosition(position) != null }
            list.findViewHolderForAdapterPosition(position)!!.itemView.takeIf { name in visibleTexts(it) }
        }
        return item.findViewById(R.id.buttonStart)
    }

    @Test
    fun savedTokenOpensHomeWithLevelsAndBranchesFromServer() {
        val home = startAsAnna()
        assertTrue("GET startInfo" in server.requests)
        assertTrue(app.activity.findViewById<MainBottomTabItemView>(R.id.tabHome).active)
        val texts = visibleTexts(home.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Beginner", "Elementary", "Intermediate", "Greetings", "Family")))
        assertEquals("30 / ", text(home, R.id.textLevelPoints))
        assertEquals("200", text(home, R.id.textLevelPointsGoal))
    }

    @Test
    fun levelClickShowsThatLevelsPoints() {
        val home = startAsAnna()
        val levels = home.requireView().findViewById<RecyclerView>(R.id.recyclerLevels)
        levels.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { home.data?.selectedLevel?.name == "Beginner" }
        assertEquals("100 / ", text(home, R.id.textLevelPoints))
        assertEquals("100", text(home, R.id.textLevelPointsGoal))
    }

    @Test
    fun failedLoadOffersRetry() {
        val level = server.withState { server.list("levels").first() }
        server.withState { level["points"] = null }
        App.instance.authToken = "token-anna"
        app.start(null, R.id.mainScreen)
        val again = app.activity.getString(R.string.common_try_again)
        idleUntil { again in app.texts() }
        server.withState { level["points"] = 100 }
        app.activity.window.decorView.findViewById<View>(R.id.buttonTryAgain).performClick()
        idleUntil { "Greetings" in app.texts() }
        assertFalse(again in app.texts())
    }

    @Test
    fun choosingOpenSubjectSetsItOnServerAndOpensMain() {
        App.instance.authToken = "token-boris"
        app.start(null, R.id.selectSubjectScreen)
        subjectButton("English").performClick()
        app.waitFor(R.id.mainScreen)
        assertEquals(1, user("boris@example.com")["subjectId"])
        server.withState { user("boris@example.com").putAll(mapOf("subjectId" to -1, "isActive" to false)) }
    }

    @Test
    fun paidSubjectNotBoughtIsNotChosen() {
        App.instance.authToken = "token-boris"
        app.start(null, R.id.selectSubjectScreen)
        val button = subjectButton("German")
        val before = server.requests.size
        button.performClick()
        idleUntil { true }
        assertFalse("POST changeSubject" in server.requests.drop(before))
        assertEquals(R.id.selectSubjectScreen, app.activity.navController.currentDestination?.id)
    }
}
