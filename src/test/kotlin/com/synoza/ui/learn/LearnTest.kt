package com.synoza.ui.learn

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.common.LearnScreenAction
import app.learn.words.TabWordsFragment
import app.ui.widgets.MediumRewardView
import androidx.core.content.ContextCompat
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.ui.AppDriver
import com.synoza.ui.ServerRule
import com.synoza.ui.StartTest.Companion.idleUntil
import com.synoza.ui.StartTest.Companion.visibleTexts
import com.synoza.ui.learn.tabs.exercises.types.Exercise7Fragment
import dialogs.BranchRatingDialog
import dialogs.LargeRewardDialog
import dialogs.LevelsRewardDialog
import ui.learn.DeckListAdapter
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
import stubs.server.ApiServer
import stubs.server.Node

/** The learn screen of a deck: its tabs, its branch's decks, the rewards after it and the deck's help, against the API replacement. */
@RunWith(RobolectricTestRunner::class)
class LearnTest {

    companion object {
        @ClassRule @JvmField
        val api = ServerRule()

        val server get() = api.server
    }

    private val app = AppDriver()

    private fun branch(id: Int): Node = server.withState { server.list("branches").first { it["id"] == id } }

    @Suppress("UNCHECKED_CAST")
    private fun deck(branchId: Int, deckId: Int): Node = (branch(branchId)["decks"] as List<Node>).first { it["id"] == deckId }

    /** The answers of a test move the seed's progress and points: the next test starts from the seed again. */
    @After
    fun restore() = server.withState { it.clear(); it.putAll(ApiServer().state) }

    /** Anna opens the app, then the learn screen of [deckId] (on its [tab], if told) as the branches tree opens it. */
    private fun openDeck(deckId: Int, name: String, tab: String? = null): LearnScreen {
        api.signIn("token-anna")
        app.start(null, R.id.mainScreen)
        app.activity.navController.navigate(LearnScreenAction(deckId, null, tab))
        return waitForDeck(name)
    }

    private fun waitForDeck(name: String): LearnScreen {
        app.waitFor(R.id.learnScreen)
        idleUntil { app.screen().view?.findViewById<TextView>(R.id.textDeckName)?.text?.toString() == name }
        val screen = app.screen() as LearnScreen
        assertEquals(name, screen.binding.textDeckName.text.toString())
        return screen
    }

    private fun tabTexts(screen: LearnScreen) = visibleTexts(screen.binding.learnTabsView)

    private fun clickTab(screen: LearnScreen, text: String) {
        val tabs = screen.binding.learnTabsView.findViewById<ViewGroup>(R.id.layoutTabs)
        (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }.first { it.text == text }.performClick()
        idleUntil { true }
    }

    /** Drops the deck list down and taps the deck [name]. */
    private fun clickDeck(screen: LearnScreen, name: String) {
        screen.binding.textDeckName.performClick()
        idleUntil { screen.popupWindow?.isShowing == true }
        val list = screen.binding.recyclerView
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { name in visibleTexts(it) }.performClick()
    }

    private inline fun <reified T : Dialog> dialog(): T {
        idleUntil { ShadowDialog.getLatestDialog() is T && ShadowDialog.getLatestDialog().isShowing }
        return ShadowDialog.getLatestDialog() as T
    }

    /** The screen's [tab] fragment, once its content shows. */
    private inline fun <reified T> tab(screen: LearnScreen, tab: String, crossinline shown: (T) -> Boolean): T {
        idleUntil { (screen.childFragmentManager.findFragmentByTag(tab) as? T)?.let(shown) == true }
        return screen.childFragmentManager.findFragmentByTag(tab) as T
    }

    private fun waitForWord(words: TabWordsFragment, source: String) =
        idleUntil { words.binding.textSource.text.toString() == source && !words.binding.viewInterceptor.isShown }

    @Test
    fun deckOpensWithItsTabsAndItsBranchsDecks() {
        val screen = openDeck(1005, "Airport")
        assertTrue("GET decks/1005" in server.requests && "GET branches/103" in server.requests)
        // Airport has no videos: its tabs are the grammar, its words and its exercises, the first one shown.
        assertEquals(listOf("Grammar", "Words", "Exercises"), tabTexts(screen))
        assertEquals(FragmentName.THEORY, screen.currentAction)
        clickTab(screen, "Exercises")
        assertEquals(FragmentName.EXERCISES, screen.currentAction)
        idleUntil { screen.binding.layoutPageTheory.visibility == View.INVISIBLE }
        assertEquals(View.VISIBLE, screen.binding.layoutPageExercises.visibility)
        // The deck list marks the deck shown, and only it.
        val decks = (screen.binding.recyclerView.adapter as DeckListAdapter).items
        assertEquals(listOf("Airport"), decks.filter { it.selected }.map { it.name })
        assertTrue(decks.any { it.name == "Hotel" && !it.open })
    }

    @Test
    fun deckListOpensAnotherDeckOnTheSameTabButNotAClosedOne() {
        val airport = openDeck(1005, "Airport")
        clickDeck(airport, "Hotel")
        val message = dialog<Dialog>()
        assertTrue(app.activity.getString(R.string.decks_item_not_open) in visibleTexts(message.window!!.decorView))
        assertFalse(airport.popupWindow!!.isShowing)
        assertEquals(airport, app.screen())
        message.dismiss()

        app.activity.navController.navigate(LearnScreenAction(1001, null, null))
        val hello = waitForDeck("Hello")
        assertEquals(listOf("Videos", "Grammar", "Words", "Exercises"), tabTexts(hello))
        clickTab(hello, "Words")
        clickDeck(hello, "Goodbye")
        val goodbye = waitForDeck("Goodbye")
        assertEquals(FragmentName.WORDS, goodbye.currentAction)
        assertTrue("GET decks/1002" in server.requests)
        // The learn screen replaced itself: back leaves to the deck opened before it.
        assertEquals(R.id.learnScreen, app.activity.navController.previousBackStackEntry?.destination?.id)
    }

    @Test
    fun deckListRowsReusedForOpenDecksLoseTheClosedDecksColour() {
        // Travel's closed decks are followed by 20 open ones, so the list reuses its rows.
        server.withState {
            @Suppress("UNCHECKED_CAST")
            val decks = branch(103)["decks"] as MutableList<Node>
            repeat(20) { i -> decks += (deck(103, 1011) + mapOf("id" to 1100 + i, "name" to "Open deck $i")).toMutableMap() }
        }
        val screen = openDeck(1005, "Airport")
        screen.binding.textDeckName.performClick()
        idleUntil { screen.popupWindow?.isShowing == true }
        val list = screen.binding.recyclerView
        val adapter = list.adapter as DeckListAdapter
        val disabled = ContextCompat.getColor(app.activity, R.color.learn_deck_item_text_disabled)
        app.scrollThrough(list, 0) { rows ->
            assertTrue(rows.filter { adapter.items[it.bindingAdapterPosition].open }.none { it.itemView.findViewById<TextView>(R.id.textName).currentTextColor == disabled })
        }
    }

    @Test
    fun learningTheLastWordOfABranchShowsItsRewardsInTurnThenTheBranchIsRatedAndTheScreenLeft() {
        val screen = openDeck(1002, "Goodbye", "WORDS")
        val words = tab<TabWordsFragment>(screen, "WORDS") { it.view?.findViewById<View>(R.id.layoutContent)?.isShown == true }
        // Goodbye's words are all learned: one not known takes the deck out of learned, then known again learns it, and its branch.
        waitForWord(words, "goodbye")
        words.binding.layoutAnswerButtons.buttonAnswerStart.performClick()
        waitForWord(words, "see you later")
        assertEquals(false, server.withState { deck(101, 1002)["learned"] })
        words.binding.imagePreviousWord.performClick()
        waitForWord(words, "goodbye")
        val before = server.requests.size
        words.binding.layoutAnswerButtons.buttonAnswerEnd.performClick()

        val large = dialog<LargeRewardDialog>()
        assertTrue(visibleTexts(large.window!!.decorView).containsAll(listOf("Goodbye learned", "Goodbye", "Greetings")))
        large.findViewById<View>(R.id.buttonNext).performClick()
        // Then the deck is loaded again for its progress, and the level the points reached is told with the user's counts.
        val level = dialog<LevelsRewardDialog>()
        assertTrue(visibleTexts(level.window!!.decorView).containsAll(listOf("Bravo, Anna!", "Intermediate")))
        val asked = server.requests.drop(before)
        assertTrue(asked.toString(), listOf("PATCH words/4/1002", "GET userInfo", "GET counts", "GET decks/1002").all { it in asked })
        // Its share button shares a picture of it.
        level.findViewById<View>(R.id.buttonShare).performClick()
        idleUntil { shadowOf(app.activity).peekNextStartedActivity() != null }
        val share = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        @Suppress("DEPRECATION")
        val picture = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, picture.action)
        assertTrue(picture.dataString.orEmpty().endsWith("/large_reward.png"))
        level.findViewById<View>(R.id.buttonOk).performClick()

        // Greetings has every deck learned and no rating yet: it is rated before the screen goes.
        val rating = dialog<BranchRatingDialog>()
        assertFalse(rating.findViewById<View>(R.id.buttonNext).isEnabled)
        rating.findViewById<View>(R.id.buttonRatingGood).performClick()
        // Once the rating is sent, the medium reward shows over the screen, then the screen is left.
        val added = mutableListOf<View>()
        (screen.requireView() as ViewGroup).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) { added += child }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        rating.findViewById<View>(R.id.buttonNext).performClick()
        app.waitFor(R.id.mainScreen)
        assertTrue("PATCH rating/branch/101/3" in server.requests)
        assertEquals(3, server.withState { branch(101)["rating"] })
        // The medium reward tells the points the word, the deck and the branch brought.
        val medium = added.filterIsInstance<MediumRewardView>().single()
        assertEquals(listOf("180", "Points"), listOf(R.id.textCount, R.id.textTitle).map { medium.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun aHomeworkThatFinishesItsLevelAsksForTheBranchsRatingAndADismissedRatingSendsNothing() {
        // Children is taken as learned here: Parents' one exercise, a homework, is all that Family and the level Beginner have left.
        server.withState { deck(102, 1004)["learned"] = true }
        val screen = openDeck(1003, "Parents", "EXERCISES")
        val exercises = tab<Fragment>(screen, "EXERCISES") { (it.childFragmentManager.findFragmentById(R.id.fragment) as? Exercise7Fragment)?.view != null }
        val homework = exercises.childFragmentManager.findFragmentById(R.id.fragment)!!.requireView()
        homework.findViewById<EditText>(R.id.editMessage).setText("My parents are teachers.")
        homework.findViewById<View>(R.id.buttonAnswerEnd).performClick()

        val large = dialog<LargeRewardDialog>()
        assertTrue(visibleTexts(large.window!!.decorView).containsAll(listOf("Parents learned", "Parents", "Family", "Beginner")))
        large.findViewById<View>(R.id.buttonNext).performClick()
        dialog<LevelsRewardDialog>().findViewById<View>(R.id.buttonOk).performClick()
        // Back on the rating dialog chooses nothing: no rating is sent, and the screen is left all the same.
        dialog<BranchRatingDialog>().onBackPressed()
        app.waitFor(R.id.mainScreen)
        assertTrue("PATCH exercises/7001/1003" in server.requests)
        assertFalse(server.requests.any { it.startsWith("PATCH rating/branch/102") })
        assertEquals(0, server.withState { branch(102)["rating"] })
    }

    @Test
    fun helpButtonOpensThePopupWhoseRequestOpensTheDecksHelpLink() {
        val goodbye = openDeck(1002, "Goodbye")
        // Goodbye has no help link, so no help button.
        assertFalse(goodbye.binding.buttonCommunication.isShown)
        app.activity.navController.navigate(LearnScreenAction(1001, null, null))
        val hello = waitForDeck("Hello")
        assertTrue(hello.binding.buttonCommunication.isShown)
        hello.binding.buttonCommunication.performClick()
        idleUntil { hello.view?.findViewById<View>(R.id.buttonRequest) != null && "GET events" in server.requests }
        assertTrue(app.activity.getString(R.string.communication_no_events) in app.texts())
        app.click(R.id.buttonRequest)
        idleUntil { hello.view?.findViewById<View>(R.id.buttonRequest) == null }
        val started = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://help.example/decks/1001", started.dataString)
    }

    @Test
    fun anUnknownDeckShowsTheLoadErrorAndItsRetry() {
        api.signIn("token-anna")
        app.start(null, R.id.mainScreen)
        app.activity.navController.navigate(LearnScreenAction(9999, null, null))
        app.waitFor(R.id.learnScreen)
        idleUntil { app.screen().view?.findViewById<View>(R.id.buttonTryAgain)?.isShown == true }
        assertTrue("GET decks/9999" in server.requests)
        assertFalse(app.view<View>(R.id.layoutContent).isShown)
    }
}
