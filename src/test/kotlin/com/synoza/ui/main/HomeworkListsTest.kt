/*
 * Tests the main screen's homework tab under Robolectric against one class-wide stub server: the
 * sent list, the pending exercises and to-dos, locked exercises, paging and error display. openTab
 * signs in, opens the tab and returns the HomeworkListTabFragment. The list it is showing is the
 * child fragment in R.id.fragment, and rows waits until that list has a given number of fully
 * drawn rows. The three server keys the lists read are snapshotted once and written back after
 * every test, so a test may replace or edit them.
 */
package com.synoza.ui.main

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.ui.AppDriver
import com.synoza.ui.ServerRule
import com.synoza.ui.StartTest.Companion.idleUntil
import com.synoza.ui.StartTest.Companion.visibleTexts
import homework.list.done.HomeworkListFragment
import homework.pending.ui.PendingHomeworkFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pagination.PaginationState
import stubs.server.ApiServer
import stubs.server.Node
import ui.homework.HomeworkListTabFragment

/** The homework tab of the main screen: the sent and the pending homework lists, against the API replacement. */
@RunWith(RobolectricTestRunner::class)
class HomeworkListsTest {

    companion object {
        @ClassRule @JvmField
        val api = ServerRule()

        val server get() = api.server

        /** The state the lists read, as seeded, put back after each test. */
        private val keys = listOf("homeworks", "homeworksTodo", "branches")
        /**
         * Lazy, so the snapshot is taken inside withState the first time it is read. Each key's
         * current value is passed through copy.
         */
        private val seeded by lazy { server.withState { keys.associateWith { copy(it.let(server.state::get)) } } }

        /**
         * Round-trips a value through ApiServer's JSON conversion. It is used both when taking the
         * snapshot and when writing it back, so the server is never handed the snapshot object
         * itself.
         */
        private fun copy(v: Any?): Any? = ApiServer.toTree(ApiServer.toJson(v))
    }

    private val app = AppDriver()

    @After
    fun restore() {
        // Writes a fresh copy of every seeded key over whatever the test left there.
        server.withState { state -> seeded.forEach { (key, value) -> state[key] = copy(value) } }
    }

    /** Anna opens the homework tab: the tab, showing the sent list first. */
    private fun openTab(): HomeworkListTabFragment {
        // The bare read forces the lazy snapshot before the sign-in and the first requests.
        seeded
        api.signIn("token-anna")
        app.start(null, R.id.mainScreen)
        app.click(R.id.tabHomework)
        return (app.screen() as MainScreen).childFragmentManager.findFragmentByTag("HOMEWORK") as HomeworkListTabFragment
    }

    /**
     * The !! throws if the tab has no list in its container.
     */
    private fun shown(tab: HomeworkListTabFragment): Fragment = tab.childFragmentManager.findFragmentById(R.id.fragment)!!

    /** The list's rows once it shows [count] of them. */
    private fun rows(list: Fragment, count: Int): List<View> {
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.recyclerHomeworkList)
        // childCount counts the laid-out children, not the adapter's items. Alpha 1 on the first
        // child waits out the fade of newly added rows.
        idleUntil { recycler.isShown && recycler.childCount == count && recycler.getChildAt(0).alpha == 1f }
        assertEquals(count, recycler.childCount)
        return (0 until count).map { recycler.getChildAt(it) }
    }

    /** Lets the app and the server answer what they were asked for a moment. */
    private fun settle() {
        // Waits 300 ms of wall-clock time, not looper time, while idleUntil keeps the app and the
        // server running.
        val end = System.currentTimeMillis() + 300
        idleUntil { System.currentTimeMillis() > end }
    }

    /**
     * Returns the TextView itself, so callers can check its color and visibility as well as its
     * text.
     */
    private fun text(row: View, id: Int) = row.findViewById<TextView>(id)

    @Test
    fun sentListShowsAnnasHomeworksNewestFirstAndOpensOne() {
        val tab = openTab()
        val list = shown(tab) as HomeworkListFragment
        // The first row is the reviewed homework and the second is the approved one.
        val (reviewed, approved) = rows(list, 2)
        assertEquals(listOf("Reviewed", "New"), visibleTexts(reviewed).take(2))
        assertTrue("Write three sentences about your city" in visibleTexts(reviewed))
        assertEquals(ContextCompat.getColor(app.activity, R.color.homework_status_reviewed), text(reviewed, R.id.textStatus).currentTextColor)
        // An unwatched homework's date uses the unwatched date color; the approved row below uses
        // the plain one.
        assertEquals(ContextCompat.getColor(app.activity, R.color.homework_text_date_unwatched), text(reviewed, R.id.textDate).currentTextColor)
        // A watched homework has no new label and plain dates.
        assertEquals("Approved", visibleTexts(approved).first())
        assertFalse(text(approved, R.id.textNew).isShown)
        assertTrue("Tell us about your weekend" in visibleTexts(approved))
        assertEquals(ContextCompat.getColor(app.activity, R.color.homework_text_date), text(approved, R.id.textDate).currentTextColor)
        reviewed.performClick()
        app.waitFor(R.id.homeworkScreen)
        // The reviewed homework has id 8001, and the homework screen receives it as its argument.
        assertEquals(8001, app.screen().requireArguments().getInt("homeworkId"))
    }

    @Test
    fun pendingButtonShowsTheExerciseAndToDosAndOpensThem() {
        val tab = openTab()
        // The sent list is loaded before the pending button is pressed.
        rows(shown(tab), 2)
        tab.requireView().findViewById<View>(R.id.buttonPending).performClick()
        val list = shown(tab) as PendingHomeworkFragment
        val (exercise, greet, workplace) = rows(list, 3)
        assertTrue(app.activity.getString(R.string.homework_list_exercise) in visibleTexts(exercise))
        assertFalse(exercise.findViewById<View>(R.id.imageLock).isShown)
        assertEquals(listOf(app.activity.getString(R.string.homework_list_todo), "Record how you greet a colleague"), visibleTexts(greet))
        assertTrue("Describe your workplace" in visibleTexts(workplace))
        greet.performClick()
        app.waitFor(R.id.homeworkTodoScreen)
        assertEquals(8101, app.screen().requireArguments().getInt("homeworkTodoId"))
        app.activity.navController.popBackStack()
        app.waitFor(R.id.mainScreen)
        // Resolves the tab and its shown list again after coming back, and does not reuse the
        // earlier references.
        val again = shown((app.screen() as MainScreen).childFragmentManager.findFragmentByTag("HOMEWORK") as HomeworkListTabFragment)
        rows(again, 3).first().performClick()
        app.waitFor(R.id.learnScreen)
        val args = app.screen().requireArguments()
        // The exercise row opens deck 1003's learn screen at exercise 7001 through the nested
        // fragment arguments.
        assertEquals(1003, args.getInt("deckId"))
        assertEquals("EXERCISES", args.getString("fragmentName"))
        assertEquals(7001, args.getBundle("fragmentArgs")!!.getInt("ARG_START_EXERCISE_ID"))
    }

    @Test
    fun exerciseOfAClosedDeckIsLockedAndATapOnItDoesNothing() {
        // Closing deck 1003, the exercise's deck, locks its row. "branches" is among the restored
        // keys, so @After reopens it.
        server.withState { deck(1003)["open"] = false }
        val tab = openTab()
        rows(shown(tab), 2)
        tab.requireView().findViewById<View>(R.id.buttonPending).performClick()
        val exercise = rows(shown(tab), 3).first()
        assertTrue(exercise.findViewById<View>(R.id.imageLock).isShown)
        exercise.performClick()
        settle()
        // The click did not navigate: the main screen is still the current destination.
        assertEquals(R.id.mainScreen, app.activity.navController.currentDestination?.id)
    }

    @Test
    fun aFullPageAsksForTheNextWhenScrolledToARefusedOneOffersARetryAndAShortOneEndsTheList() {
        val tab = openTab()
        val list = shown(tab) as HomeworkListFragment
        // The sent list holds two rows here.
        val first = rows(list, 2).size
        val asked = { server.requests.count { it == "GET homeworks" } }
        val before = asked()
        // A first page of 20 (the data source's page size): the next one is asked for from the list's end.
        server.withState { it["homeworks"] = "refused" }
        val dataSource = list.viewModel.dataSource
        // Replaces the loaded items with 20 that repeat the two loaded ones (it % 2: 0, 1, 0,
        // 1...), a full page that lets the list ask for the next one.
        runBlocking { dataSource.reset(List(20) { dataSource.pagingData.value.items[it % first] }) }
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.recyclerHomeworkList)
        recycler.scrollToPosition(19)
        val again = app.activity.getString(R.string.common_try_again)
        val error = listOf(app.activity.getString(R.string.error_exception), again)
        // The error row comes after the last homework.
        idleUntil { recycler.scrollToPosition(recycler.adapter!!.itemCount - 1); visibleTexts(recycler).takeLast(2) == error }
        assertEquals(error, visibleTexts(recycler).takeLast(2))
        // Exactly one page request was made and refused.
        assertEquals(before + 1, asked())
        // Scrolling does not ask again after a refusal; the retry does.
        recycler.scrollBy(0, -50)
        recycler.scrollBy(0, 50)
        settle()
        assertEquals(before + 1, asked())
        // Gives the homeworks back, so the retry gets an answer.
        server.withState { it["homeworks"] = copy(seeded["homeworks"]) }
        recycler.findViewById<View>(R.id.buttonTryAgain).performClick()
        // Waits for the second request and for the end of the list to return to IdleState.
        idleUntil { asked() == before + 2 && dataSource.pagingData.value.loadingStateEnd == PaginationState.IdleState }
        // Anna has no 21st homework: the short page ends the list, and scrolling asks for nothing more.
        settle()
        assertFalse(again in visibleTexts(recycler))
        recycler.scrollToPosition(0)
        recycler.scrollToPosition(19)
        settle()
        assertEquals(before + 2, asked())
        // The list still holds 20 items after the retried page.
        assertEquals(20, dataSource.pagingData.value.items.size)
    }

    @Test
    fun refusedListShowsTheServerErrorOverTheMainScreen() {
        // The refusal is set before the tab opens, so the very first load fails.
        server.withState { it["homeworks"] = "refused" }
        val tab = openTab()
        val main = app.screen() as MainScreen
        // The error shows as the main screen's active alert, not inside the list.
        idleUntil { main.activeAlert != null }
        assertEquals(app.activity.getString(R.string.error_server), main.activeAlert!!.text.toString())
        // The list shows no rows.
        assertEquals(0, shown(tab).requireView().findViewById<RecyclerView>(R.id.recyclerHomeworkList).childCount)
    }

    /**
     * Finds a deck by id across every branch, and throws NoSuchElementException if there is none.
     * It takes no lock itself; its caller wraps it in withState.
     */
    @Suppress("UNCHECKED_CAST")
    private fun deck(id: Int): Node = server.list("branches").flatMap { it["decks"] as List<Node> }.first { it["id"] == id }
}
