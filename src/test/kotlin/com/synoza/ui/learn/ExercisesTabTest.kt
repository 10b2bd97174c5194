/*
 * Tests a deck's exercises tab against a shared stub server. A test waits for an exercise by the
 * HTML loaded into its question web view, answers it through the exercise's views, presses check,
 * and then asserts on the recorded requests and on the results stored on the server. The answer
 * views it uses are ordered or unordered word picks, typed text, text and image choices, and
 * pairs. Several tests change server data (answers, exam state, results through startAt) and put
 * it back in finally blocks. The After hook clears all results, zeroes deck 1005's counts and
 * resets deck 1011's exam, because the class-level server outlives each test.
 */
package com.synoza.ui.learn

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import android.webkit.WebView
import app.common.LearnScreenAction
import app.exercise2.CorrectAnswerFragment
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.ui.AppDriver
import com.synoza.ui.ServerRule
import com.synoza.ui.StartTest.Companion.idleUntil
import com.synoza.ui.StartTest.Companion.visibleTexts
import com.synoza.ui.learn.tabs.exercises.BaseExerciseTypeFragment
import com.synoza.ui.learn.tabs.exercises.TabExercisesFragment
import com.synoza.ui.learn.tabs.exercises.types.views.Exercise3And5View
import org.junit.After
import pelrelor.ExamResultPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.Node

/** The exercises tab of a deck: an exercise, its answer checked and sent, and moving between exercises, against the API replacement. */
@RunWith(RobolectricTestRunner::class)
class ExercisesTabTest {

    companion object {
        /**
         * One server for the whole class, so each test must leave its state as it found it.
         */
        @ClassRule @JvmField
        val api = ServerRule()

        val server get() = api.server
    }

    private val app = AppDriver()

    /** Anna's user id. */
    private val anna = 1

    @After
    fun restore() {
        server.withState { resetDeck() }
    }

    private fun resetDeck() {
        @Suppress("UNCHECKED_CAST")
        ((server.state["exercises"] as Node)["results"] as MutableList<Node>).clear()
        val deck = server.list("branches").flatMap { @Suppress("UNCHECKED_CAST") (it["decks"] as List<Node>) }.first { it["id"] == 1005 }
        (deck["exercises"] as Node).apply { put("passedCount", 0); put("learnedCount", 0) }
        // clear comes first, so keys a test added, such as startTime, are dropped; a null state
        // means the exam has not started.
        exam().apply { clear(); putAll(mapOf("timeLimit" to 10, "state" to null, "correct" to 0, "total" to 5)) }
    }

    /** The exam of the deck Airport exam. */
    private fun exam(): Node =
        server.list("branches").flatMap { @Suppress("UNCHECKED_CAST") (it["decks"] as List<Node>) }.first { it["id"] == 1011 }["exam"] as Node

    /** Anna opens the exercises tab of [deckId] (Airport unless told); the exercise it shows. */
    private fun openExercises(deckId: Int = 1005): TabExercisesFragment {
        api.signIn("token-anna")
        app.start(null, R.id.mainScreen)
        app.activity.navController.navigate(LearnScreenAction(deckId, null, "EXERCISES"))
        app.waitFor(R.id.learnScreen)
        // Waits only for the tab's view; the exercise inside it loads later and is awaited with
        // waitForExercise.
        idleUntil { (app.screen() as? LearnScreen)?.childFragmentManager?.findFragmentByTag("EXERCISES")?.view != null }
        return app.screen().childFragmentManager.findFragmentByTag("EXERCISES") as TabExercisesFragment
    }

    /**
     * A hard cast, which throws if no exercise fragment is attached yet, so it is used after an
     * exercise has shown.
     */
    private fun exercise(tab: TabExercisesFragment) = tab.childFragmentManager.findFragmentById(R.id.fragment) as BaseExerciseTypeFragment

    /** Waits for the exercise asking [question] to show, and gives it. */
    private fun waitForExercise(tab: TabExercisesFragment, question: String): BaseExerciseTypeFragment {
        // [question] is matched as a substring of the loaded HTML, so a fragment still showing the
        // previous exercise keeps the wait going.
        idleUntil { question in questionOf(tab) }
        assertTrue(question in questionOf(tab))
        return exercise(tab)
    }

    private fun questionOf(tab: TabExercisesFragment): String {
        // Returns "" while there is no fragment or view, so a polling caller keeps waiting instead
        // of failing on a cast or null.
        val fragment = tab.childFragmentManager.findFragmentById(R.id.fragment) as? BaseExerciseTypeFragment ?: return ""
        val webView = fragment.view?.findViewById<WebView>(R.id.questionWebView) ?: return ""
        // Reads the data last given to loadDataWithBaseURL, which is the question as rendered.
        return shadowOf(webView).lastLoadDataWithBaseURL?.data.orEmpty()
    }

    private fun answerView(fragment: BaseExerciseTypeFragment) = fragment.requireView().findViewById<Exercise3And5View>(R.id.answerView)

    /** Taps [words] among those to pick, in order. */
    private fun pick(fragment: BaseExerciseTypeFragment, vararg words: String) {
        // Child 2 of the answer view holds the words to pick, so this depends on that view's child
        // order.
        val inputs = (answerView(fragment).getChildAt(2) as ViewGroup)
        for (word in words) {
            (0 until inputs.childCount).map { inputs.getChildAt(it) as TextView }.first { it.text == word && it.isShown }.performClick()
        }
    }

    private fun check(fragment: BaseExerciseTypeFragment) {
        fragment.requireView().findViewById<View>(R.id.buttonAnswerEnd).performClick()
        // Drains pending main-looper work once, so the effect of the check is visible before the
        // caller asserts.
        idleUntil { true }
    }

    /**
     * Reads under withState; null until the app has sent an answer for [exerciseId].
     */
    private fun result(exerciseId: Int): Node? = server.withState {
        @Suppress("UNCHECKED_CAST")
        ((server.state["exercises"] as Node)["results"] as List<Node>).firstOrNull { it["exerciseId"] == exerciseId }
    }

    @Test
    fun rightAnswerIsLearnedAndTheNextExerciseShows() {
        val tab = openExercises()
        val first = waitForExercise(tab, "Where is the gate?")
        // The first exercise is asked for through the random endpoint of deck 1005.
        assertTrue("GET exercises/random/1005" in server.requests)
        assertTrue("Put the words in order" in visibleTexts(first.requireView()))
        pick(first, "Where", "is", "the", "gate?")
        // Picked words are kept in the order tapped.
        assertEquals(listOf("Where", "is", "the", "gate?"), answerView(first).getAnswerWords())
        check(first)
        waitForExercise(tab, "Hand luggage")
        assertTrue("PATCH exercises/5001/1005" in server.requests)
        assertEquals(true, result(5001)?.get("learned"))
        // The deck's counts follow: one learned of six.
        idleUntil { "1 / 6" in visibleTexts(exercise(tab).requireView()) }
        assertTrue("1 / 6" in visibleTexts(exercise(tab).requireView()))
    }

    @Test
    fun wrongAnswersKeepTheExerciseUntilItsLastAttemptShowsTheCorrectAnswer() {
        val tab = openExercises()
        val first = waitForExercise(tab, "Where is the gate?")
        // Counts earlier requests, so only those sent after the wrong answers are searched for a
        // PATCH.
        val asked = server.requests.size
        // Three attempts: the first two wrong ones leave the exercise, and the answer, for another try.
        pick(first, "the", "gate?")
        // After each of the first two wrong checks, the same fragment stays and the picked words
        // are kept.
        repeat(2) {
            check(first)
            assertEquals(first, exercise(tab))
            assertEquals(listOf("the", "gate?"), answerView(first).getAnswerWords())
        }
        assertFalse(server.requests.drop(asked).any { it.startsWith("PATCH") })
        // The third wrong check is the last attempt and brings up the correct-answer popup.
        check(first)
        // single asserts that exactly one popup was added.
        val popup = app.screen().childFragmentManager.fragments.filterIsInstance<CorrectAnswerFragment>().single()
        idleUntil { popup.view != null }
        assertTrue("Where is the gate?" in visibleTexts(popup.requireView()))
        // Confirming the popup sends the answer as passed but not learned, and the next exercise
        // loads.
        popup.requireView().findViewById<View>(R.id.buttonPositive).performClick()
        waitForExercise(tab, "Hand luggage")
        assertEquals(true, result(5001)?.get("passed"))
        assertEquals(false, result(5001)?.get("learned"))
    }

    @Test
    fun checkingNoWordsOnlyAsksForThem() {
        val tab = openExercises()
        val first = waitForExercise(tab, "Where is the gate?")
        val asked = server.requests.size
        check(first)
        // Checking with no words picked shows a dialog asking for them and sends nothing.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog() as Dialog
        assertTrue(app.activity.getString(R.string.exercises_title_type3and5_choose_answer) in visibleTexts(message.window!!.decorView))
        assertEquals(first, exercise(tab))
        assertFalse(server.requests.drop(asked).any { it.startsWith("PATCH") })
    }

    @Test
    fun pickingWordsOfTypeFiveIgnoresTheirOrder() {
        val tab = openExercises()
        val first = waitForExercise(tab, "Where is the gate?")
        // The start-side answer button skips to the next exercise without sending a result.
        first.requireView().findViewById<View>(R.id.buttonAnswerStart).performClick()
        val second = waitForExercise(tab, "Hand luggage")
        // A skipped exercise is not passed.
        assertEquals(null, result(5001))
        pick(second, "ticket", "passport")
        check(second)
        waitForExercise(tab, "My flight is late.")
        assertEquals(true, result(5002)?.get("learned"))
    }

    @Test
    fun pickingARepeatedWordOfTypeFiveTooOftenIsWrong() {
        @Suppress("UNCHECKED_CAST")
        val answer = server.withState { ((((server.state["exercises"] as Node)["decks"] as Node)["1005"] as List<Node>).first { it["id"] == 5002 }["data"] as Node)["answer"] as Node }
        // toMap copies the current answer, so the finally block can put the original words back.
        val words = server.withState { answer.toMap() }
        // The right answer becomes two passports and one ticket, out of four offered words: two of
        // each.
        server.withState { answer.putAll(mapOf("words" to listOf("passport", "passport", "ticket"), "inputWords" to listOf("passport", "ticket", "passport", "ticket"))) }
        try {
            // Results for 5001 are added first, so the tab opens on 5002.
            startAt(5002)
            val tab = openExercises()
            val second = waitForExercise(tab, "Hand luggage")
            // "ticket" is picked twice, one more than the answer has, which is wrong whatever the
            // order.
            pick(second, "passport", "ticket", "ticket")
            // Three checks use up the attempts; the popup then lists the right words joined by ",
            // ".
            repeat(3) { check(second) }
            val popup = app.screen().childFragmentManager.fragments.filterIsInstance<CorrectAnswerFragment>().single()
            idleUntil { popup.view != null }
            assertTrue("passport, passport, ticket" in visibleTexts(popup.requireView()))
        } finally {
            server.withState { answer.putAll(words) }
        }
    }

    @Test
    fun arrowsMoveBetweenExercisesButNotBeforeTheFirst() {
        val tab = openExercises()
        waitForExercise(tab, "Where is the gate?")
        // The next arrow loads the following exercise, and the previous arrow then returns to the
        // first one.
        tab.requireView().findViewById<View>(R.id.imageNextExercise).performClick()
        waitForExercise(tab, "Hand luggage")
        tab.requireView().findViewById<View>(R.id.imagePreviousExercise).performClick()
        waitForExercise(tab, "Where is the gate?")
        tab.requireView().findViewById<View>(R.id.imagePreviousExercise).performClick()
        // Waits until the previous request for the first exercise was sent once, then drains once
        // more so its response is handled before the question is checked.
        idleUntil { server.requests.count { it == "GET exercises/5001/1005/previous" } == 1 }
        idleUntil { true }
        // There is none before the first: it stays.
        assertTrue("Where is the gate?" in questionOf(tab))
    }

    /**
     * Null while the tab has no timer view.
     */
    private fun timerText(tab: TabExercisesFragment) = tab.requireView().findViewById<TextView>(R.id.textTimer)?.text?.toString()

    @Test
    fun examStartsWithItsTimerAndAWrongAnswerIsSentAtOnce() {
        val tab = openExercises(1011)
        val first = waitForExercise(tab, "At the airport")
        assertEquals("IN_PROGRESS", server.withState { exam()["state"] })
        // resetDeck sets a timeLimit of 10, so a started exam counts down from 10:00; a text such
        // as 9:58 starts with "9:5".
        idleUntil { timerText(tab)?.startsWith("9:5") == true }
        assertTrue(timerText(tab)!!.startsWith("9:5"))
        // Position over the exam's total of 5 set in resetDeck.
        assertEquals("1 / 5", tab.requireView().findViewById<TextView>(R.id.textPosition).text.toString())
        // No second try in an exam: the wrong word is sent and the next exercise shows.
        pick(first, "sofa")
        check(first)
        waitForExercise(tab, "You fly with")
        assertEquals(true, result(5101)?.get("passed"))
        assertEquals(false, result(5101)?.get("learned"))
    }

    @Test
    fun examWhoseTimeIsUpEndsWithItsResult() {
        // The exam starts as already running, with startTime 10 minutes minus 2 seconds ago, so
        // about 2 seconds remain when the tab opens.
        server.withState { exam().apply { put("state", "IN_PROGRESS"); put("startTime", System.currentTimeMillis() - 10 * 60_000L + 2_000) } }
        val tab = openExercises(1011)
        waitForExercise(tab, "At the airport")
        idleUntil { server.withState { exam()["state"] } != "IN_PROGRESS" }
        assertEquals("FINISHED_NOT_PASSED", server.withState { exam()["state"] })
        // When time runs out, the exercise on screen, 5101, is sent.
        assertTrue(server.requests.any { it == "PATCH exercises/5101/1011" })
        val finished = tab.requireView().findViewById<TextView>(R.id.textExamFinished)
        idleUntil { finished.isShown }
        assertEquals(app.activity.getString(R.string.exam_result_popup_status_finished_not_passed), finished.text.toString())
        idleUntil { app.screen().childFragmentManager.fragments.any { it is ExamResultPopup } }
        assertTrue(app.screen().childFragmentManager.fragments.any { it is ExamResultPopup })
    }

    /** Marks Airport's exercises before [exerciseId] as answered, so the tab opens on it. */
    private fun startAt(exerciseId: Int) = server.withState {
        @Suppress("UNCHECKED_CAST")
        val results = (server.state["exercises"] as Node)["results"] as MutableList<Node>
        (5001 until exerciseId).forEach { results += mutableMapOf<String, Any?>("userId" to anna, "exerciseId" to it, "passed" to true, "learned" to false) }
    }

    @Test
    fun typedAnswerCountsWithoutCaseOrSigns() {
        startAt(5004)
        val tab = openExercises()
        val typed = waitForExercise(tab, "What do you show at the gate?")
        // The answer is padded with spaces and uses mixed case and a trailing "!", which the check
        // has to ignore.
        typed.requireView().findViewById<EditText>(R.id.editKeyboardAnswer).setText("  boarding PASS! ")
        // Any typed text enables the check button.
        assertTrue(typed.requireView().findViewById<View>(R.id.buttonAnswerEnd).isEnabled)
        check(typed)
        waitForExercise(tab, "Airport words")
        assertEquals(true, result(5004)?.get("learned"))
    }

    @Test
    fun questionCutAtThreeSlashesShowsTheRestOnShowMoreAndHidesItAgain() {
        startAt(5004)
        val tab = openExercises()
        val button = waitForExercise(tab, "What do you show at the gate?").requireView().findViewById<TextView>(R.id.showHideText)
        // The hidden part of the question is absent from the loaded HTML until the button is
        // tapped.
        assertFalse("seat" in questionOf(tab))
        assertEquals("Show more", button.text.toString())
        button.performClick()
        assertTrue("It has your seat on it." in questionOf(tab))
        assertEquals("Hide", button.text.toString())
        button.performClick()
        // Hiding renders the question again, so the test waits for the button text to change back.
        idleUntil { button.text.toString() == "Show more" }
        assertFalse("seat" in questionOf(tab))
    }

    @Test
    fun imagesToChooseShowOnceLaidOutAndTheRightOneCounts() {
        startAt(5006)
        @Suppress("UNCHECKED_CAST")
        val data = server.withState { (((server.state["exercises"] as Node)["decks"] as Node)["1005"] as List<Node>).first { it["id"] == 5006 }["data"] as Node }
        val texts = data["answer"]
        fun image(name: String, correct: Boolean) = mapOf("image" to mapOf("name" to name, "url" to "http://127.0.0.1/files/$name.png"), "correct" to correct)
        // Replaces the text choices with two images, of which only the second is correct.
        server.withState { data["answer"] = mapOf("type" to "SELECT_IMAGE", "image" to listOf(image("logo", false), image("month", true))) }
        try {
            val tab = openExercises()
            val choice = waitForExercise(tab, "What do you need to fly abroad?")
            val images = choice.requireView().findViewById<ViewGroup>(R.id.layoutSelectImage)
            // The images are added only after layout, so the test waits until both are children.
            idleUntil { images.childCount == 2 }
            // Child 1 is the image marked correct.
            images.getChildAt(1).performClick()
            check(choice)
            idleUntil { result(5006) != null }
            assertEquals(true, result(5006)?.get("learned"))
        } finally {
            server.withState { data["answer"] = texts }
        }
    }

    @Test
    fun rightChoiceShowsItsCommentBeforeItIsSent() {
        startAt(5006)
        val tab = openExercises()
        val choice = waitForExercise(tab, "What do you need to fly abroad?")
        val options = choice.requireView().findViewById<ViewGroup>(R.id.layoutSelectText)
        (0 until options.childCount).map { options.getChildAt(it) as TextView }.filter { it.text == "Passport" || it.text == "Visa" }.forEach { it.performClick() }
        val asked = server.requests.size
        check(choice)
        // The comment dialog opens before anything is sent; PATCH follows only after its positive
        // button.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val comment = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue("Always take your passport." in visibleTexts(comment.window!!.decorView))
        assertFalse(server.requests.drop(asked).any { it.startsWith("PATCH") })
        comment.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { result(5006) != null }
        // Every right choice is picked, as an exercise that does not allow partial answers asks.
        assertEquals(true, result(5006)?.get("learned"))
    }

    @Test
    fun oneRightChoiceIsEnoughWhenPartialAnswersAreAllowed() {
        @Suppress("UNCHECKED_CAST")
        val answer = server.withState { ((((server.state["exercises"] as Node)["decks"] as Node)["1005"] as List<Node>).first { it["id"] == 5006 }["data"] as Node)["answer"] as Node }
        // The flag is added only for this test and removed in finally.
        server.withState { answer["partialAllowed"] = true }
        try {
            startAt(5006)
            val tab = openExercises()
            val choice = waitForExercise(tab, "What do you need to fly abroad?")
            val options = choice.requireView().findViewById<ViewGroup>(R.id.layoutSelectText)
            (0 until options.childCount).map { options.getChildAt(it) as TextView }.first { it.text == "Visa" }.performClick()
            check(choice)
            idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idleUntil { result(5006) != null }
            assertEquals(true, result(5006)?.get("learned"))
        } finally {
            server.withState { answer.remove("partialAllowed") }
        }
    }

    @Test
    fun pairsAreMatchedAndPartedByTaps() {
        startAt(5005)
        val tab = openExercises()
        val pairs = waitForExercise(tab, "Airport words")
        // Looks for [word] in both columns and taps the first view with that text.
        fun tap(word: String) = listOf(R.id.layoutLeft, R.id.layoutRight).map { pairs.requireView().findViewById<ViewGroup>(it) }
            .flatMap { column -> (0 until column.childCount).map { column.getChildAt(it) as TextView } }.first { it.text == word }.performClick()
        // A word tapped twice is no longer chosen; a paired word tapped again parts its pair.
        tap("check-in"); tap("check-in")
        // "pass" is first tapped after "check-in", so the two are paired; a second tap on "pass"
        // parts them.
        tap("check-in"); tap("pass"); tap("pass")
        // The final pairs are check-in with desk, boarding with pass, and claim with baggage.
        tap("check-in"); tap("desk")
        tap("boarding"); tap("pass")
        tap("claim"); tap("baggage")
        check(pairs)
        waitForExercise(tab, "What do you need to fly abroad?")
        assertEquals(true, result(5005)?.get("learned"))
    }
}
