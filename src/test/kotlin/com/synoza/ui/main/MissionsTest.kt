/*
 * Tests the missions tab and the missions tree that the stub server computes, under Robolectric.
 * openTab signs in, opens the tab, stores its RecyclerView in the shared list field and waits
 * until the adapter has four missions with branches and homeworks loaded. row, rows and tap then
 * scroll to, read and click rows of that list. Tests add exercise results and homeworks on the
 * class-wide server through learn and sendHomework, and restore puts both back from a newly built
 * ApiServer's state after each test. The last test calls the API directly instead of going through
 * the UI.
 */
package com.synoza.ui.main

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.api.ApiException
import com.synoza.api.runRetrofit
import com.synoza.models.missionsTree.MissionTask11Data
import com.synoza.models.missionsTree.MissionTask12Data
import com.synoza.ui.AppDriver
import com.synoza.ui.ServerRule
import com.synoza.ui.StartTest.Companion.idleUntil
import com.synoza.ui.StartTest.Companion.visibleTexts
import com.synoza.ui.main.tabs.missions.MissionsTabFragment
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ApiServer
import stubs.server.Node
import stubs.server.sendHomework

/** The missions tab: Anna's missions, their tasks and where a task leads, against the API replacement. */
@RunWith(RobolectricTestRunner::class)
class MissionsTest {

    companion object {
        @ClassRule @JvmField
        val api = ServerRule()

        val server get() = api.server
    }

    private val app = AppDriver()
    /**
     * Set by openTab, and set again when a test comes back to the tab. Reading it before it is set
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var list: RecyclerView

    @After
    fun restore() {
        // A newly built ApiServer's state is the reference for the seeded values.
        val seed = ApiServer().state
        server.withState { state ->
            (state["exercises"] as Node)["results"] = (seed["exercises"] as Node)["results"]
            state["homeworks"] = seed["homeworks"]
        }
    }

    /** Anna has learned the exercises [ids]. */
    private fun learn(vararg ids: Int) = server.withState { state ->
        @Suppress("UNCHECKED_CAST")
        val results = (state["exercises"] as Node)["results"] as MutableList<Node>
        // Each call appends learned, passed result records for user 1. Duplicate ids are not
        // checked.
        ids.forEach { results += mutableMapOf("userId" to 1, "exerciseId" to it, "passed" to true, "learned" to true) }
    }

    /** Anna opens the missions tab; it waits for the missions, branches and homeworks. */
    private fun openTab(): MissionsTabFragment {
        api.signIn("token-anna")
        app.start(null, R.id.mainScreen)
        app.click(R.id.tabMissions)
        val tab = (app.screen() as MainScreen).childFragmentManager.findFragmentByTag("MISSIONS") as MissionsTabFragment
        list = tab.requireView().findViewById(R.id.recyclerMissions)
        // Four items means the four missions, all closed; the branches and homeworks must also be
        // loaded before the tasks' rows can be judged.
        idleUntil { tab.missionsAdapter.itemCount == 4 && tab.missionsAdapter.branchesData != null && tab.missionsAdapter.homeworks != null }
        return tab
    }

    private fun row(position: Int): View {
        // Scrolling first makes sure a view holder exists for the position; the wait also lets any
        // running item animation finish.
        list.scrollToPosition(position)
        idleUntil { list.findViewHolderForAdapterPosition(position)?.itemView?.isShown == true && !list.itemAnimator!!.isRunning }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The texts of each row, in order. */
    private fun rows(): List<List<String>> = (0 until list.adapter!!.itemCount).map { visibleTexts(row(it)) }

    private fun tap(name: String) {
        // A row's first text is its name. If no row matches, indexOfFirst gives -1 and no holder
        // ever exists for that position.
        row(rows().indexOfFirst { it.first() == name }).performClick()
        // An opened mission scrolls to the top 400 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        idleUntil { !list.itemAnimator!!.isRunning }
    }

    @Test
    fun tabShowsMissionsAndLearnedTaskBadges() {
        val tab = openTab()
        assertTrue("GET missionsTree" in server.requests)
        assertEquals(listOf(
            listOf("Ready for the airport", "Get through the Airport deck"),
            listOf("Homework hero", "Send your homework"),
            listOf("Weekend story", "Tell us about your weekend", "Learned"),
            listOf("Coming soon", "New tasks are on their way"),
        ), rows())
        // Learned at the seed: the sent to-dos' tasks, "Your city" (silver) and "Your weekend" (bronze).
        val badges = visibleTexts(tab.requireView().findViewById(R.id.tasksBadgesView))
        assertEquals(listOf("0", "Gold", "1", "Silver", "1", "Bronze"), badges)
    }

    @Test
    fun tapOpensAndClosesMissionTasksAndMissionWithoutTasksIgnoresIt() {
        openTab()
        tap("Homework hero")
        assertEquals(listOf(
            listOf("Your city", "Write three sentences about your city", "Learned"),
            listOf("Your work", "Greet a colleague and describe your workplace", "Not learned"),
            listOf("Your parents", "Write about your parents", "Not learned"),
        ), rows().subList(2, 5))
        // Seven items: the four missions and the three tasks of the opened one.
        assertEquals(7, list.adapter!!.itemCount)
        tap("Homework hero")
        assertEquals(4, list.adapter!!.itemCount)
        // A mission without tasks stays closed: no rows, and its arrow does not turn.
        tap("Coming soon")
        assertEquals(4, list.adapter!!.itemCount)
        // The arrow keeps its closed rotation of 90 degrees.
        assertEquals(90f, row(3).findViewById<View>(R.id.imageArrow).rotation)
    }

    @Test
    fun exercisesTaskOpensLearnScreenAtItsFirstExerciseNotLearned() {
        // With 5001 learned, the task's first exercise that is not learned is 5002, and the learn
        // screen starts there.
        learn(5001)
        openTab()
        tap("Ready for the airport")
        tap("First airport exercises")
        app.waitFor(R.id.learnScreen)
        val args = app.activity.navController.currentBackStackEntry!!.arguments!!
        assertEquals(1005, args.getInt("deckId"))
        assertEquals("EXERCISES", args.getString("fragmentName"))
        assertEquals(5002, args.getBundle("fragmentArgs")!!.getInt("ARG_START_EXERCISE_ID"))
    }

    /** Taps [task] of "Homework hero" and waits for the [screen] it opens; that screen's arguments. */
    private fun openHomeworkTask(task: String, screen: Int): Bundle {
        openTab()
        tap("Homework hero")
        tap(task)
        app.waitFor(screen)
        // Returns the opened screen's arguments from the current back-stack entry.
        return app.activity.navController.currentBackStackEntry!!.arguments!!
    }

    @Test
    fun sentTodoTaskOpensItsHomework() {
        assertEquals(8001, openHomeworkTask("Your city", R.id.homeworkScreen).getInt("homeworkId"))
    }

    @Test
    fun todoTaskNotSentOpensTheTodo() {
        assertEquals(8101, openHomeworkTask("Your work", R.id.homeworkTodoScreen).getInt("homeworkTodoId"))
    }

    @Test
    fun todoSentMeanwhileOpensItsHomeworkWhenTheTabIsBackAndReloaded() {
        openHomeworkTask("Your work", R.id.homeworkTodoScreen)
        // Both of the task's to-dos are sent meanwhile, and the task now leads to the first one's homework.
        val sent = server.withState {
            val anna = server.list("users").first { it["id"] == 1 }
            // Sends both of the task's to-dos as user 1 directly on the server.
            listOf(8101, 8102).map { server.sendHomework(anna, "HOMEWORK_TODO", it, "TEXT", null, mutableMapOf("text" to "Hello")) }
        }
        app.click(R.id.buttonBack)
        app.waitFor(R.id.mainScreen)
        val tab = (app.screen() as MainScreen).childFragmentManager.findFragmentByTag("MISSIONS") as MissionsTabFragment
        // The tab reloads when shown again. The wait ends once the adapter holds four homeworks.
        idleUntil { tab.view != null && tab.missionsAdapter.homeworks?.size == 4 }
        // Reads the list again from the tab's current view.
        list = tab.requireView().findViewById(R.id.recyclerMissions)
        tap("Your work")
        app.waitFor(R.id.homeworkScreen)
        // The task now opens the homework created for the first to-do sent.
        assertEquals(sent.first()["id"], app.activity.navController.currentBackStackEntry!!.arguments!!.getInt("homeworkId"))
    }

    @Test
    fun tasksAreLearnedWhenAllTheirExercisesAreLearnedOrTodosSentAndMissionsWhenAllTheirTasksAre() {
        api.signIn("token-anna")
        // Learns all six exercises, 5001 to 5006.
        learn(5001, 5002, 5003, 5004, 5005, 5006)
        server.withState { state ->
            @Suppress("UNCHECKED_CAST")
            (state["homeworks"] as MutableList<Node>) += mutableMapOf("id" to 8003, "userId" to 1, "type" to "HOMEWORK_TODO", "sourceId" to 8102)
        }
        // Calls the API without the UI. associateBy keeps the last mission if two share a name.
        val missions = runBlocking { runRetrofit { App.instance.api.getMissionsTree() } }.associateBy { it.name }
        val airport = missions.getValue("Ready for the airport")
        // Every task of the airport mission is learned with no exercises left, so the mission is
        // learned too.
        assertTrue(airport.learned && airport.tasks.all { it.learned && (it.data as MissionTask11Data).restToLearn.isEmpty() })
        val homework = missions.getValue("Homework hero")
        val work = homework.tasks.first { it.name == "Your work" }
        // 8102 is sent, 8101 is not: the task is not learned, nor its mission.
        assertEquals(listOf(8101), (work.data as MissionTask12Data).restToDo.toList())
        assertFalse(work.learned || homework.learned)
        assertFalse(missions.getValue("Coming soon").learned)
        // Without a signed-in user the server refuses the missions.
        App.instance.authToken = ""
        val refused = runCatching { runBlocking { runRetrofit { App.instance.api.getMissionsTree() } } }.exceptionOrNull()
        // runRetrofit surfaces the refusal as an ApiException with status 401.
        assertEquals(401, (refused as ApiException).statusCode)
    }
}
