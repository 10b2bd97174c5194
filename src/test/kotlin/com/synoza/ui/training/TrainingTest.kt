package com.synoza.ui.training

import android.app.Dialog
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.helpers.AppPreferences
import app.lanvilia.BranchesAdapter
import app.training.TrainingFinishFragment
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.ui.AppDriver
import com.synoza.ui.ServerRule
import com.synoza.ui.StartTest.Companion.idleUntil
import com.synoza.ui.StartTest.Companion.visibleTexts
import com.google.android.material.checkbox.MaterialCheckBox
import hints.Hints
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import stubs.server.ApiServer
import stubs.server.Node
import util.time.formatDuration

/** Anna's word trainings from my space: the start dialog, the training screen and its finish, against the API replacement. */
@RunWith(RobolectricTestRunner::class)
class TrainingTest {

    companion object {
        @ClassRule @JvmField
        val api = ServerRule()

        val server get() = api.server
    }

    private val app = AppDriver()

    private fun annasTrainings(): List<Node> = server.withState { server.list("trainings").filter { it["userId"] == 1 } }

    private val seededTrainings = annasTrainings().size

    private val trainingIds = server.withState { server.list("trainings").map { it["id"] } }

    private val branchesBefore = server.withState { ApiServer.toJson(server.list("branches")) }

    @After
    fun restore() = server.withState {
        ShadowChoreographer.setPaused(false)
        AppPreferences.getPreferences().edit().remove("hint_shown_TRAINING_SWIPE_HINT").apply()
        server.list("trainings").removeAll { it["id"] !in trainingIds }
        server.list("trainingsStarted").clear()
        server.state["branches"] = ApiServer.toTree(branchesBefore)
    }

    /** Anna opens my space (its gauge hint seen before). */
    private fun openMySpace() {
        api.signIn("token-anna")
        AppPreferences.Popup.MY_SPACE_GAUGE_POPUP.markShown()
        app.start(null, R.id.mainScreen)
        app.click(R.id.buttonMySpace)
        app.waitFor(R.id.mySpaceScreen)
        idleUntil { app.view<View>(R.id.buttonStartTraining).isEnabled }
    }

    /** From my space, the start dialog, once its branches have loaded or failed to. */
    private fun openStartDialog(): Dialog {
        app.click(R.id.buttonStartTraining)
        val dialog = ShadowDialog.getLatestDialog()
        idleUntil { branches(dialog).findViewHolderForAdapterPosition(0) != null || dialog.findViewById<View>(R.id.exceptionView).isShown }
        return dialog
    }

    private fun branches(dialog: Dialog) = dialog.findViewById<RecyclerView>(R.id.recyclerBranches)

    /**
     * Starts the training from the dialog. From now on frames come as time passes (idleUntil), so
     * the word's animations run at their pace rather than all at once.
     */
    private fun start(dialog: Dialog) {
        ShadowChoreographer.setPaused(true)
        dialog.findViewById<View>(R.id.buttonStart).performClick()
    }

    /** Picks Greetings (the first branch: hello, good morning, hi, goodbye, see you later, bye) and starts. */
    private fun startGreetings(dialog: Dialog) {
        branches(dialog).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layoutCard).performClick()
        start(dialog)
        app.waitFor(R.id.trainingScreen)
    }

    private fun word() = app.view<TextView>(R.id.textWord)

    /**
     * Waits for [source] to be shown (in full, unless it [stays] from a previous answer), then drags
     * it past the OK zone (known) or the KO zone and lets go.
     */
    private fun swipe(source: String, known: Boolean, stays: Boolean = false) {
        idleUntil { word().text.toString() == source && (stays || word().alpha == 1f) }
        assertEquals(source, word().text.toString())
        val target = app.view<View>(if (known) R.id.textOk else R.id.textKo)
        val from = word().top + word().height / 2f
        val to = target.top + target.height / 2f + if (known) -200f else 200f
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to (from + to) / 2, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)
            .forEachIndexed { i, (action, y) ->
                val event = MotionEvent.obtain(time, time + i * 20L, action, 100f, y, 0)
                word().dispatchTouchEvent(event)
                event.recycle()
            }
    }

    private fun popup() = app.screen().childFragmentManager.fragments.filterIsInstance<TrainingFinishFragment>().firstOrNull()?.view

    @Test
    fun trainingOfAPickedBranchCountsTheAnswersAndItsFinishJoinsTheHistory() {
        Hints.Hint.TRAINING_SWIPE_HINT.markShown()
        openMySpace()
        startGreetings(openStartDialog())
        assertTrue("POST trainings/words/start" in server.requests)
        swipe("hello", known = true)
        swipe("good morning", known = true)
        idleUntil { app.view<View>(R.id.counterPhrases).let { "1" in visibleTexts(it) } }
        assertEquals(listOf("1"), visibleTexts(app.view(R.id.counterWords)))
        swipe("hi", known = false)
        swipe("goodbye", known = true)
        swipe("see you later", known = true)
        // The last word is left alone: it scrolls down by itself and falls into KO.
        idleUntil { word().text.toString() == "bye" }
        val ko = app.view<View>(R.id.textKo).let { it.top + it.height / 2f } - (word().top + word().height / 2f)
        idleUntil { word().translationY > ko / 2 }
        idleUntil { popup() != null }
        idleUntil { popup()?.let { "2 / 4 " in visibleTexts(it) } == true }
        assertTrue(server.requests.any { it.startsWith("PATCH trainings/words/finish/") })
        val training = annasTrainings().single { it["id"] !in trainingIds }
        assertEquals(listOf(4, 2, 2, 2), listOf("wordsCount", "phrasesCount", "wordsTrainedCount", "phrasesTrainedCount").map { training[it] })
        val duration = (training["duration"] as Number).toLong()
        assertTrue("$duration", duration >= 3000)
        assertTrue(visibleTexts(popup()!!).containsAll(listOf("2 / 2 ", formatDuration(duration) + " ")))
        // OK leaves the training for my space, where the history lists it.
        ShadowChoreographer.setPaused(false)
        popup()!!.findViewById<View>(R.id.buttonOk).performClick()
        app.waitFor(R.id.mySpaceScreen)
        idleUntil { app.screen().view?.findViewById<View>(R.id.buttonLanviLia) != null }
        app.click(R.id.buttonLanviLia)
        app.waitFor(R.id.lanviLiaScreen)
        idleUntil { "3:00" in app.texts() }
        assertEquals(listOf("3:00", "5:00", formatDuration(duration)).sorted(), app.texts().filter { it.matches(Regex("\\d+:\\d\\d")) }.sorted())
    }

    @Test
    fun swipeHintShowsOnceBeforeTheStopwatchRunsAndBackLeavesUnrecorded() {
        openMySpace()
        startGreetings(openStartDialog())
        val finger = app.view<View>(R.id.imageHandFinger)
        idleUntil { finger.isShown }
        assertFalse(Hints.Hint.TRAINING_SWIPE_HINT.isShown())
        idleUntil { !finger.isShown }
        assertTrue(Hints.Hint.TRAINING_SWIPE_HINT.isShown())
        assertEquals(listOf("0:00"), visibleTexts(app.view(R.id.counterDuration)))
        // The stopwatch runs now, and the word scrolls toward KO by itself.
        idleUntil { visibleTexts(app.view(R.id.counterDuration)) == listOf("0:01") }
        assertTrue(word().translationY > 0f)
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.waitFor(R.id.mySpaceScreen)
        assertEquals(seededTrainings, annasTrainings().size)
    }

    @Test
    fun startWithNoBranchPickedTrainsThemAll() {
        Hints.Hint.TRAINING_SWIPE_HINT.markShown()
        openMySpace()
        val dialog = openStartDialog()
        start(dialog)
        assertTrue(dialog.findViewById<MaterialCheckBox>(R.id.checkAllBranches).isChecked)
        app.waitFor(R.id.trainingScreen)
        assertEquals(listOf(101, 102), server.withState { server.list("trainingsStarted").single()["branchIds"] })
        idleUntil { word().text.toString() == "hello" }
    }

    @Test
    fun failedLoadsOfTheBranchesAndOfTheStartOfferRetry() {
        Hints.Hint.TRAINING_SWIPE_HINT.markShown()
        // The branches fail to load (a level the server cannot find), then load on retry.
        val greetings = server.withState { server.list("branches").first { it["id"] == 101 } }
        openMySpace()
        server.withState { greetings["levelId"] = 99 }
        val dialog = openStartDialog()
        assertTrue(dialog.findViewById<View>(R.id.exceptionView).isShown)
        assertFalse(dialog.findViewById<View>(R.id.buttonStart).isEnabled)
        server.withState { greetings["levelId"] = 11 }
        dialog.findViewById<View>(R.id.exceptionView).findViewById<View>(R.id.buttonTryAgain).performClick()
        idleUntil { branches(dialog).findViewHolderForAdapterPosition(0) != null }
        assertTrue(dialog.findViewById<View>(R.id.buttonStart).isEnabled)
        // The branch's words are no longer learned when the training starts: its error offers a retry.
        @Suppress("UNCHECKED_CAST")
        val entries = server.withState { (greetings["decks"] as List<Node>).flatMap { it["wordList"] as List<Node> } }
        server.withState { entries.forEach { it["learned"] = false } }
        startGreetings(dialog)
        val screen = app.screen() as TrainingScreen
        idleUntil { screen.exceptionView?.isShown == true }
        assertTrue(server.withState { server.list("trainingsStarted").isEmpty() })
        server.withState { entries.forEach { it["learned"] = true } }
        screen.exceptionView!!.findViewById<View>(R.id.buttonTryAgain).performClick()
        idleUntil { word().text.toString() == "hello" }
    }

    @Test
    fun failedFinishKeepsTheLastWordToAnswerAgain() {
        Hints.Hint.TRAINING_SWIPE_HINT.markShown()
        openMySpace()
        startGreetings(openStartDialog())
        listOf("hello", "good morning", "hi", "goodbye", "see you later").forEach { swipe(it, known = true) }
        // The training is gone from the server before its finish.
        val started = server.withState { server.list("trainingsStarted").removeAt(0) }
        swipe("bye", known = true)
        idleUntil { visibleTexts(app.screen().requireView()).any { it.startsWith("Training") && it.endsWith("not found") } }
        assertEquals(null, popup())
        assertEquals(seededTrainings, annasTrainings().size)
        // Back on the server, the same word answered again finishes it.
        server.withState { server.list("trainingsStarted") += started }
        swipe("bye", known = true, stays = true)
        idleUntil { popup() != null }
        idleUntil { popup()?.let { "4 / 4 " in visibleTexts(it) } == true }
        assertEquals(seededTrainings + 1, annasTrainings().size)
    }

    @Test
    fun historyRowReusedForAnotherTrainingOpensThatTrainingsBranches() {
        // Anna trained Family, Travel and Work in turn, 30 times before the seeded trainings: the history reuses its rows.
        val names = listOf("Family", "Travel", "Work")
        server.withState {
            repeat(30) { i ->
                server.list("trainings") += mutableMapOf<String, Any?>("id" to 100 + i, "userId" to 1, "createdAt" to 1767000000000L - i * 60_000L,
                    "updatedAt" to 1767000000000L - i * 60_000L, "wordsCount" to 1, "phrasesCount" to 0, "wordsTrainedCount" to 1,
                    "phrasesTrainedCount" to 0, "duration" to 60_000, "branchIds" to listOf(102 + i % 3))
            }
        }
        openMySpace()
        app.click(R.id.buttonLanviLia)
        app.waitFor(R.id.lanviLiaScreen)
        val list = app.view<RecyclerView>(R.id.recyclerTrainings)
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        // The latest training's branches (Greetings) are opened and closed.
        val row = list.findViewHolderForAdapterPosition(0)!!
        val expand = row.itemView.findViewById<View>(R.id.buttonExpand)
        expand.performClick()
        expand.performClick()
        // The list scrolls on until that row shows one of the 30 trainings.
        var position = 2
        while (position < 32 && !(row.itemView.isAttachedToWindow && row.bindingAdapterPosition >= 2)) {
            list.scrollToPosition(position++)
            idleUntil { list.findViewHolderForAdapterPosition(position - 1) != null }
        }
        val shown = row.bindingAdapterPosition
        assertTrue("$shown", shown >= 2 && row.itemView.isAttachedToWindow)
        expand.performClick()
        val branches = (row.itemView.findViewById<RecyclerView>(R.id.recyclerBranches).adapter as BranchesAdapter).items
        assertEquals(listOf(names[(shown - 2) % 3]), branches.map { it.name })
    }
}
