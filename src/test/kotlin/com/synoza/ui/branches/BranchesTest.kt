/*
 * Signs in a seeded user, opens the main screen and reaches the branches tree inside the home tab.
 * The tree is opened either by a branch click on the dashboard or by showing it with a branch id.
 * Screens are found by tag: the home tab under "HOME" in MainScreen, and the tree under
 * BRANCHES_TREE in the home tab. List contents are read from the adapters' items, while clicks go
 * to real row views. A deck's click then leads to the learn screen, an exam popup or a dialog.
 * Tutorial preferences are cleared after each test because they outlive it.
 */
package com.synoza.ui.branches

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.util2.DiffRecyclerAdapter
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.ui.AppDriver
import com.synoza.ui.ServerRule
import com.synoza.ui.StartTest.Companion.idleUntil
import com.synoza.ui.StartTest.Companion.visibleTexts
import com.synoza.ui.main.MainScreen
import com.synoza.ui.main.tabs.home.HomeFragment
import com.synoza.ui.main.tabs.home.HomeTabFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import pelrelor.ExamInfoPopup
import pelrelor.ExamResultPopup
import tutorial.TutorialManager
import tutorial.TutorialOverlay

/** The home tab's branches tree: a level's branches, the selected branch's decks and what a deck's click does. */
@RunWith(RobolectricTestRunner::class)
class BranchesTest {

    companion object {
        @ClassRule @JvmField
        val api = ServerRule()

        val server get() = api.server
    }

    private val app = AppDriver()

    private fun main() = app.screen() as MainScreen

    private fun homeTab() = main().childFragmentManager.findFragmentByTag("HOME") as HomeTabFragment

    /**
     * Null while the tree is not shown, which the tests use to wait for it to close.
     */
    private fun tree() = homeTab().childFragmentManager.findFragmentByTag(HomeTabFragment.BRANCHES_TREE) as? BranchesTreeFragment

    private fun carousel() = tree()!!.binding.recyclerBranches

    private fun decks() = tree()!!.binding.recyclerDecks

    /**
     * The adapter's items mapped to branch or deck names; the list is empty while there is no
     * DiffRecyclerAdapter.
     */
    private fun names(list: RecyclerView) = (list.adapter as? DiffRecyclerAdapter<*>)?.items.orEmpty().map {
        when (it) {
            is com.synoza.models.branchesTree.Branch -> it.name
            is com.synoza.models.branchesTree.DeckList -> it.name
            else -> it.toString()
        }
    }

    /** Anna (130 points: Beginner full, Elementary hers, Intermediate closed) opens the app on the dashboard. */
    private fun startAsAnna() {
        api.signIn("token-anna")
        app.start(null, R.id.mainScreen)
        // The dashboard is ready once its HomeFragment has data with a selected level.
        idleUntil { (homeTab().childFragmentManager.fragments.firstOrNull() as? HomeFragment)?.data?.selectedLevel != null }
    }

    /** The branch [name]'s click on the dashboard, as anna makes it; the tree then shows [decks] among its decks. */
    private fun openBranch(name: String, vararg decks: String) {
        startAsAnna()
        val home = homeTab().childFragmentManager.fragments.first() as HomeFragment
        val list = home.requireView().findViewById<RecyclerView>(R.id.recyclerBranches)
        // The row is found by the branch's position in the dashboard's data, not by its text.
        item(list, home.data!!.branches.indexOfFirst { it.name == name }).performClick()
        // Both the tree's view and the expected decks must be present; the assertion message
        // prints the names that were found.
        idleUntil { tree()?.view != null && names(decks()).containsAll(decks.toList()) }
        assertTrue(names(decks()).toString(), names(decks()).containsAll(decks.toList()))
    }

    /** The tree opened as the app opens it from elsewhere: the home tab's child with a branch's id. */
    private fun openTreeOnBranch(id: Int) {
        startAsAnna()
        homeTab().show(HomeTabFragment.BRANCHES_TREE, bundleOf("ARG_SELECTED_BRANCH_ID" to id))
        idleUntil { tree()?.data != null }
    }

    private fun item(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        // Scrolling first makes the row bound, and a row counts as ready once its click listener
        // is set.
        idleUntil { list.findViewHolderForAdapterPosition(position)?.itemView?.hasOnClickListeners() == true }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * The deck's row position comes from the adapter's names.
     */
    private fun clickDeck(name: String) = item(decks(), names(decks()).indexOf(name)).performClick()

    private fun assertLearnScreenOn(deck: String) {
        app.waitFor(R.id.learnScreen)
        // The deck name is awaited as well as the destination.
        idleUntil { app.screen().view?.findViewById<TextView>(R.id.textDeckName)?.text?.toString() == deck }
        assertEquals(deck, app.view<TextView>(R.id.textDeckName).text.toString())
    }

    /**
     * The latest dialog, but only while it is showing, so a dismissed one reads as null.
     */
    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun dialogTexts() = dialog()?.window?.decorView?.let { visibleTexts(it) }.orEmpty()

    /**
     * Popups are the MainScreen's child fragments of type [T].
     */
    private inline fun <reified T : Fragment> popup(): T? = main().childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    @Test
    fun branchOpensItsLevelsBranchesAndAnotherBranchShowsItsDecks() {
        openBranch("Greetings", "Hello", "Goodbye")
        // Opening the tree asked the server for the levels and for the branches tree.
        assertTrue("GET levels" in server.requests && "GET branchesTree" in server.requests)
        assertEquals("Beginner", tree()!!.binding.textTitle.text.toString())
        // The carousel holds the branches of the clicked branch's level, Beginner.
        assertEquals(listOf("Greetings", "Family"), names(carousel()))
        // A click on the other branch selects it.
        item(carousel(), 1).performClick()
        idleUntil { names(decks()) == listOf("Parents", "Children") }
        assertEquals(listOf("Parents", "Children"), names(decks()))
        assertEquals(102, tree()!!.viewModel.selectedBranchId.value)
        // A swipe back snaps to the first branch, which is selected again.
        idleUntil { carousel().scrollState == RecyclerView.SCROLL_STATE_IDLE }
        // A scroll to the left of two thirds of a row's width is enough for the carousel to snap
        // back to the first branch, 101.
        carousel().smoothScrollBy(-carousel().getChildAt(0).width * 2 / 3, 0)
        idleUntil { names(decks()) == listOf("Hello", "Goodbye") }
        assertEquals(101, tree()!!.viewModel.selectedBranchId.value)
        // Back returns to the dashboard.
        tree()!!.binding.buttonBack.performClick()
        idleUntil { tree() == null }
        // Back removes the tree, leaving the dashboard as the home tab's only child.
        assertTrue(homeTab().childFragmentManager.fragments.single() is HomeFragment)
    }

    @Test
    fun openDeckOpensTheLearnScreen() {
        openBranch("Travel", "Airport")
        clickDeck("Airport")
        assertLearnScreenOn("Airport")
    }

    @Test
    fun examDeckShowsTheExamsRulesBeforeItStartsAndItsResultOnceFinished() {
        openBranch("Travel", "Airport", "Airport exam", "Hotel exam", "Customs")
        clickDeck("Airport exam")
        idleUntil { popup<ExamInfoPopup>()?.view != null }
        val info = visibleTexts(popup<ExamInfoPopup>()!!.requireView())
        // The info popup shows the deck's name, its exercise count and its time limit.
        assertTrue(info.toString(), info.containsAll(listOf("Airport exam", "Exercises: 5", "Time limit: 10 min")))
        // Cancel closes it without opening the deck.
        popup<ExamInfoPopup>()!!.requireView().findViewById<View>(R.id.buttonStart).performClick()
        idleUntil { popup<ExamInfoPopup>() == null }
        // No navigation happened; the app is still on the main screen.
        assertEquals(R.id.mainScreen, app.activity.navController.currentDestination?.id)

        // Hotel exam is already finished, so its click shows the result popup instead.
        clickDeck("Hotel exam")
        idleUntil { popup<ExamResultPopup>()?.view != null }
        val result = visibleTexts(popup<ExamResultPopup>()!!.requireView())
        // The score, the time taken and the outcome, as the result popup shows them.
        assertTrue(result.toString(), result.containsAll(listOf("1/4", "3:05", "Not passed")))
        popup<ExamResultPopup>()!!.requireView().findViewById<View>(R.id.buttonStart).performClick()
        idleUntil { popup<ExamResultPopup>() == null }
        assertEquals(R.id.mainScreen, app.activity.navController.currentDestination?.id)

        // The info popup's start opens the exam deck.
        clickDeck("Airport exam")
        idleUntil { popup<ExamInfoPopup>()?.view != null }
        // On this popup buttonEnd starts the exam, while buttonStart closed it above.
        popup<ExamInfoPopup>()!!.requireView().findViewById<View>(R.id.buttonEnd).performClick()
        assertLearnScreenOn("Airport exam")
    }

    @Test
    fun closedDeckSaysWhyAndLearnedDeckAsksBeforeOpeningAgain() {
        openBranch("Travel", "Airport", "Airport exam", "Hotel exam", "Customs")
        clickDeck("Customs")
        idleUntil { dialog() != null }
        // A closed deck shows a dialog and opens nothing; the dialog's negative button dismisses
        // it.
        assertTrue(dialogTexts().toString(), "This deck is closed to you" in dialogTexts())
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil { dialog() == null }

        // Back to the dashboard and into Greetings, whose decks are learned.
        tree()!!.binding.buttonBack.performClick()
        idleUntil { tree() == null }
        val home = homeTab().childFragmentManager.fragments.single() as HomeFragment
        val list = home.requireView().findViewById<RecyclerView>(R.id.recyclerBranches)
        item(list, home.data!!.branches.indexOfFirst { it.name == "Greetings" }).performClick()
        idleUntil { tree()?.view != null && names(decks()) == listOf("Hello", "Goodbye") }
        clickDeck("Hello")
        idleUntil { dialog() != null }
        assertTrue(dialogTexts().containsAll(listOf("You have already learned this deck. Open it again?", "Yes", "No")))
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertLearnScreenOn("Hello")
    }

    @Test
    fun deckOfALevelNotReachedSaysTheLevelIsNotOpen() {
        // Work's level, Intermediate, is closed for anna: the dashboard does not open it, a link would.
        openTreeOnBranch(104)
        idleUntil { names(decks()) == listOf("Office") }
        assertEquals("Intermediate", tree()!!.binding.textTitle.text.toString())
        clickDeck("Office")
        idleUntil { dialog() != null }
        // The level's decks are listed, but opening one is refused with a dialog.
        assertTrue(dialogTexts().toString(), "This level is not open yet" in dialogTexts())
    }

    @Test
    fun unknownBranchOpensTheFirstBranchsLevelAndTheCarouselSettlesOnItsFirstBranch() {
        openTreeOnBranch(999)
        // An unknown branch id falls back to the first level, Beginner, and its branches.
        assertEquals("Beginner", tree()!!.binding.textTitle.text.toString())
        assertEquals(listOf("Greetings", "Family"), names(carousel()))
        // Nothing is selected until the carousel comes to rest on a branch.
        idleUntil { names(decks()) == listOf("Hello", "Goodbye") }
        // Branch 101, Greetings, is selected once the carousel settles.
        assertEquals(101, tree()!!.viewModel.selectedBranchId.value)
    }

    /** The tutorials' state outlives a test (TutorialManager keeps its preferences). */
    @After
    fun restoreTutorials() = TutorialManager.preferences.edit { clear() }

    @Test
    fun tutorialLightsTheDecksOnceWhenTutorialsAreOn() {
        // Tutorials are switched on and the dashboard's tutorial is marked as seen, so the overlay
        // awaited below is the branches screen's.
        TutorialManager.preferences.edit { putBoolean("ENABLED", true) }
        TutorialManager.TutorialScreen.DASHBOARD_SCREEN.setShown()
        openBranch("Greetings", "Hello", "Goodbye")
        // The overlay is looked for among the window's top-level views.
        val overlay = { (app.activity.window.decorView as ViewGroup).let { root -> (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<TutorialOverlay>().firstOrNull() } }
        idleUntil { overlay() != null }
        assertTrue(app.activity.getString(R.string.tutorial_branches_1) in visibleTexts(overlay()!!))
        // A click on the overlay closes it and records the branches tutorial as shown.
        overlay()!!.performClick()
        idleUntil { overlay() == null }
        assertTrue(TutorialManager.TutorialScreen.BRANCHES_SCREEN.isShown())
    }
}
