/*
 * Tests letter tracing in exercise 6. Each test signs in, opens the exercises tab of deck 1004 and
 * waits for the tracing fragment whose question names the expected letter. It then feeds that
 * fragment synthetic touch events at points given as fractions of the letter image. Checking an
 * unfinished letter opens a dialog asking for it to be traced to its end and sends nothing.
 * Checking a finished letter sends a PATCH, and the server records the result as learned. One
 * server serves the class, so after each test the results are cleared and the deck's passed and
 * learned counts are set back to 2.
 */
package com.synoza.ui.learn

import android.app.Dialog
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import androidx.core.view.isVisible
import app.common.LearnScreenAction
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.ui.AppDriver
import com.synoza.ui.ServerRule
import com.synoza.ui.StartTest.Companion.idleUntil
import com.synoza.ui.StartTest.Companion.visibleTexts
import com.synoza.ui.learn.tabs.exercises.TabExercisesFragment
import com.synoza.ui.learn.tabs.exercises.types.Exercise6Fragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.server.Node

/** Exercise 6 of the exercises tab: a letter traced with the finger, checked and sent, against the API replacement. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Exercise6Test {

    /**
     * The class rule starts one server for every test; restore undoes what each test stores there.
     */
    companion object {
        @ClassRule @JvmField
        val api = ServerRule()

        val server get() = api.server
    }

    private val app = AppDriver()

    /** The top bar and then the stem of the letter Т (exercise 6001), as fractions of its image. */
    private val bar = listOf(0.2f to 0.2f, 0.5f to 0.2f, 0.8f to 0.2f)
    /**
     * The stem starts at the bar's middle point, 0.5 across and 0.2 down, and runs down to 0.85.
     */
    private val stem = listOf(0.5f to 0.2f, 0.5f to 0.5f, 0.5f to 0.85f)

    /**
     * The live list of stored exercise results; callers wrap their use of it in withState.
     */
    @Suppress("UNCHECKED_CAST")
    private fun results() = (server.state["exercises"] as Node)["results"] as MutableList<Node>

    @After
    fun restore() {
        // Deck 1004 is looked up across all branches, and its two counts are put back to 2.
        server.withState {
            results().clear()
            val deck = server.list("branches").flatMap { @Suppress("UNCHECKED_CAST") (it["decks"] as List<Node>) }.first { it["id"] == 1004 }
            (deck["exercises"] as Node).apply { put("passedCount", 2); put("learnedCount", 2) }
        }
    }

    /** Anna opens the exercises tab of Children and waits for the letter of [question], ready to trace. */
    private fun openLetter(question: String): Exercise6Fragment {
        api.signIn("token-anna")
        // The main screen starts with no intent, and navigating with the deck id and the EXERCISES
        // tab reaches the learn screen.
        app.start(null, R.id.mainScreen)
        app.activity.navController.navigate(LearnScreenAction(1004, null, "EXERCISES"))
        app.waitFor(R.id.learnScreen)
        // Waits both for the fragment showing this letter and for its letter view being ready.
        idleUntil { letterOf(question)?.binding?.letterView?.isReady == true }
        return letterOf(question)!!
    }

    private fun letterOf(question: String): Exercise6Fragment? {
        // Each step returns null while the tab, the exercise fragment or its web view is missing,
        // and so does a fragment showing another letter, so the lookup can be polled.
        val tab = app.screen().childFragmentManager.findFragmentByTag("EXERCISES") as? TabExercisesFragment ?: return null
        val fragment = tab.childFragmentManager.findFragmentById(R.id.fragment) as? Exercise6Fragment ?: return null
        val webView = fragment.view?.findViewById<WebView>(R.id.questionWebView) ?: return null
        return fragment.takeIf { question in shadowOf(webView).lastLoadDataWithBaseURL?.data.orEmpty() }
    }

    private fun touch(fragment: Exercise6Fragment, action: Int, point: Pair<Float, Float>) {
        val view = fragment.binding.letterView
        // toPixels maps the fraction to view coordinates: 0.5, 0.2 is the middle of the image, a
        // fifth of the way down.
        val at = view.toPixels(PointF(point.first, point.second))
        // The event's times and meta state are 0; only the action and the position vary.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.x, at.y, 0))
    }

    /** The finger goes down on the first of [points], through all of them, and up on the last. */
    private fun trace(fragment: Exercise6Fragment, points: List<Pair<Float, Float>>) {
        // The first point is also the first move, so a three-point stroke gives one down, three
        // moves and one up.
        touch(fragment, MotionEvent.ACTION_DOWN, points.first())
        points.forEach { touch(fragment, MotionEvent.ACTION_MOVE, it) }
        touch(fragment, MotionEvent.ACTION_UP, points.last())
        // Idles so the stroke is handled before the next touch.
        idleUntil { true }
    }

    private fun check(fragment: Exercise6Fragment) {
        fragment.requireView().findViewById<View>(R.id.buttonAnswerEnd).performClick()
        idleUntil { true }
    }

    /** Checking asks to trace the letter to its end and sends nothing. */
    private fun assertCheckOnlyAsks(fragment: Exercise6Fragment) {
        val asked = server.requests.size
        check(fragment)
        // The prompt is a dialog; the texts in its window must hold the type 6 prompt string.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog() as Dialog
        assertTrue(app.activity.getString(R.string.exercises_title_type6_choose_answer) in visibleTexts(message.window!!.decorView))
        message.dismiss()
        // No PATCH among the requests since the count means no answer was sent.
        assertFalse(server.requests.drop(asked).any { it.startsWith("PATCH") })
    }

    private fun result(exerciseId: Int): Node? = server.withState { results().firstOrNull { it["exerciseId"] == exerciseId } }

    @Test
    fun tracedLetterIsSentAndLearned() {
        val letter = openLetter("The letter Т")
        assertTrue("Trace the letter" in visibleTexts(letter.requireView()))
        // The arm shows the way until the finger touches the letter, and then the way of its next stroke.
        idleUntil { letter.binding.arm.isVisible }
        // Touching down on the bar's start hides the arm at once.
        touch(letter, MotionEvent.ACTION_DOWN, bar.first())
        assertFalse(letter.binding.arm.isVisible)
        trace(letter, bar)
        idleUntil { letter.binding.arm.isVisible }
        assertTrue(letter.binding.arm.isVisible)
        trace(letter, stem)
        // After both strokes the letter counts as ready and its image is shown.
        assertTrue(letter.isReady)
        assertTrue(letter.binding.imageView.isVisible)
        check(letter)
        // Checking sends the answer, and the tab moves on to the letter і.
        idleUntil { letterOf("The letter і") != null }
        assertTrue("PATCH exercises/6001/1004" in server.requests)
        assertEquals(true, result(6001)?.get("learned"))
    }

    @Test
    fun strokesCountOnlyTracedInOrderFromStartToEnd() {
        val letter = openLetter("The letter Т")
        assertCheckOnlyAsks(letter)
        // The stem before the bar draws nothing, and a bar left halfway starts again: its end alone draws nothing.
        trace(letter, stem)
        trace(letter, bar.take(2))
        trace(letter, bar.drop(2))
        trace(letter, stem)
        assertCheckOnlyAsks(letter)
        trace(letter, bar)
        trace(letter, stem)
        check(letter)
        idleUntil { result(6001) != null }
        assertEquals(true, result(6001)?.get("learned"))
    }

    @Test
    fun letterWithADotIsDoneWhenItsDotIsTakenToo() {
        // A passed and learned result for 6001 is seeded before the tab opens, and the tab is then
        // expected to show the letter і.
        server.withState { results() += mutableMapOf<String, Any?>("userId" to 1, "exerciseId" to 6001, "passed" to true, "learned" to true) }
        val letter = openLetter("The letter і")
        // Only the stem of і, from 0.4 down to 0.85; without its dot the letter is not done.
        trace(letter, listOf(0.5f to 0.4f, 0.5f to 0.85f))
        assertCheckOnlyAsks(letter)
        // A tap on the dot, down and up at one point, finishes the letter.
        touch(letter, MotionEvent.ACTION_DOWN, 0.5f to 0.2f)
        touch(letter, MotionEvent.ACTION_UP, 0.5f to 0.2f)
        assertTrue(letter.isReady)
        check(letter)
        idleUntil { result(6002) != null }
        assertEquals(true, result(6002)?.get("learned"))
    }
}
