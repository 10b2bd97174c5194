/*
 * Drives exercise 5201 of deck 1006 through the app under Robolectric, against a stub server whose
 * state the tests read and change inside withState. Each test opens the deck's exercises tab and
 * fills the gaps: it taps an offered word and then the gap it should go into, and types into the
 * one text field. It then presses the check button and inspects the gap states, the recorded
 * requests and the result stored on the server. The Before hook opens the deck. The After hook
 * closes it, zeroes its counts and drops this exercise's results, so every test starts unanswered.
 */
package com.synoza.ui.learn

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.webkit.WebView
import app.common.LearnScreenAction
import app.exercise2.CorrectAnswerFragment
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.ui.AppDriver
import com.synoza.ui.ServerRule
import com.synoza.ui.StartTest.Companion.idleUntil
import com.synoza.ui.StartTest.Companion.visibleTexts
import com.synoza.ui.learn.tabs.exercises.TabExercisesFragment
import com.synoza.ui.learn.tabs.exercises.types.Exercise9Fragment
import com.synoza.ui.learn.tabs.exercises.types.Exercise9Fragment.OptionItem.ChoiceOptionItem.ChoiceState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.Node

/** Exercise 9 of the deck Hotel: words chosen into the sentence's gaps or typed, checked and sent, against the API replacement. */
@RunWith(RobolectricTestRunner::class)
class Exercise9Test {

    companion object {
        /**
         * The rule is class-level, so all tests share one server and its state; restore has to
         * undo what each test changed.
         */
        @ClassRule @JvmField
        val api = ServerRule()

        val server get() = api.server
    }

    private val app = AppDriver()

    /**
     * Returns the live deck node found across every branch, so writes to it change server state;
     * first throws if no deck has id 1006.
     */
    @Suppress("UNCHECKED_CAST")
    private fun hotel(): Node = server.list("branches").flatMap { it["decks"] as List<Node> }.first { it["id"] == 1006 }

    /**
     * The mutable results list inside the server's exercises state; callers run it under
     * withState.
     */
    @Suppress("UNCHECKED_CAST")
    private fun results() = (server.state["exercises"] as Node)["results"] as MutableList<Node>

    /**
     * Null until the app has sent an answer for 5201, which lets tests poll it with idleUntil.
     */
    private fun result(): Node? = server.withState { results().firstOrNull { it["exerciseId"] == 5201 } }

    @Before
    fun openHotel() {
        // The deck is opened before the app starts, so the tab loads an exercise instead of a
        // closed deck.
        server.withState { hotel()["open"] = true }
    }

    @After
    fun restore() {
        server.withState {
            hotel()["open"] = false
            (hotel()["exercises"] as Node).apply { put("passedCount", 0); put("learnedCount", 0) }
            // Removes only this exercise's results, leaving other results in the shared state
            // untouched.
            results().removeAll { it["exerciseId"] == 5201 }
        }
    }

    /** Anna opens Hotel's exercises tab; its exercise 9 once its question shows. */
    private fun openExercise(): Exercise9Fragment {
        api.signIn("token-anna")
        app.start(null, R.id.mainScreen)
        app.activity.navController.navigate(LearnScreenAction(1006, null, "EXERCISES"))
        app.waitFor(R.id.learnScreen)
        // Set again on every poll, so after the wait it holds the fragment from the last,
        // successful check.
        var exercise: Exercise9Fragment? = null
        idleUntil {
            val tab = app.screen().childFragmentManager.findFragmentByTag("EXERCISES") as? TabExercisesFragment
            exercise = tab?.childFragmentManager?.findFragmentById(R.id.fragment) as? Exercise9Fragment
            val webView = exercise?.view?.findViewById<WebView>(R.id.questionWebView)
            // The fragment can exist before its question is rendered; waiting for the question
            // text in the web view's loaded HTML makes sure the gaps and words are built.
            webView != null && "At the reception" in shadowOf(webView).lastLoadDataWithBaseURL?.data.orEmpty()
        }
        // Not null here, because the last poll found the web view inside this fragment.
        return exercise!!
    }

    /**
     * Children of the container with [id], in layout order, which is the order of the sentence or
     * of the offered words.
     */
    private fun words(fragment: Exercise9Fragment, id: Int): List<View> =
        fragment.requireView().findViewById<ViewGroup>(id).let { box -> (0 until box.childCount).map { box.getChildAt(it) } }

    /** Taps the offered [word]. */
    private fun offered(fragment: Exercise9Fragment, word: String) =
        words(fragment, R.id.flexboxSelect).first { it.findViewById<TextView>(R.id.textWord).text == word }.performClick()

    /** Taps the sentence's [index]th gap to choose from. */
    private fun gap(fragment: Exercise9Fragment, index: Int) =
        words(fragment, R.id.flexboxText).filter { it.findViewById<View>(R.id.textWord) != null }[index].performClick()

    /**
     * single throws unless the sentence holds exactly one EditText, so this expects one typed gap.
     */
    private fun typed(fragment: Exercise9Fragment) = words(fragment, R.id.flexboxText).filterIsInstance<EditText>().single()

    private fun check(fragment: Exercise9Fragment) {
        fragment.requireView().findViewById<View>(R.id.buttonAnswerEnd).performClick()
        // Runs pending main-looper work once, so the outcome of the check shows before the caller
        // asserts.
        idleUntil { true }
    }

    @Test
    fun wordsChosenIntoTheGapsAndTypedAreSentAndLearned() {
        val exercise = openExercise()
        assertTrue("Fill the gaps" in visibleTexts(exercise.requireView()))
        // Each offered word goes into the gap tapped after it: "room" fills the first chosen gap
        // and "nights" the second.
        offered(exercise, "room"); gap(exercise, 0)
        offered(exercise, "nights"); gap(exercise, 1)
        typed(exercise).setText("two")
        val sentence = listOf("I", "have", "a", "room", "for", "two", "nights")
        // The chosen and typed words stand in the gaps' places, so the sentence reads in order
        // once the views are updated.
        idleUntil { visibleTexts(exercise.requireView().findViewById(R.id.flexboxText)) == sentence }
        assertEquals(sentence, visibleTexts(exercise.requireView().findViewById(R.id.flexboxText)))
        // "key" is the only offered word not used, so it alone stays offered.
        assertEquals(listOf("key"), visibleTexts(exercise.requireView().findViewById(R.id.flexboxSelect)))
        check(exercise)
        idleUntil { result() != null }
        // The answer is sent as exercises/<exerciseId>/<deckId>.
        assertTrue("PATCH exercises/5201/1006" in server.requests)
        assertEquals(true, result()?.get("learned"))
    }

    @Test
    fun aWrongGapTakesAnotherAttemptAndTypingIgnoresCaseAndOuterSpaces() {
        val exercise = openExercise()
        // Counts requests made so far, so later checks look only at those sent after answering.
        val asked = server.requests.size
        offered(exercise, "key"); gap(exercise, 0)
        offered(exercise, "nights"); gap(exercise, 1)
        typed(exercise).setText("three")
        check(exercise)
        // The gaps are in sentence order: the first chosen gap holds the wrong "key", the typed
        // gap the wrong "three", and the last chosen gap the right "nights".
        assertEquals(listOf(ChoiceState.WRONG, ChoiceState.WRONG, ChoiceState.RIGHT), exercise.gaps.map { it.state })
        // A wrong attempt that is not the last one sends nothing.
        assertFalse(server.requests.drop(asked).any { it.startsWith("PATCH") })
        // Typing again clears the mark; a tap on a filled gap takes its word back; another word chosen goes to the gap tapped.
        typed(exercise).setText(" TWO ")
        // Index 1 here is the typed gap, whose mark is cleared by the new text.
        assertEquals(ChoiceState.NORMAL, exercise.gaps[1].state)
        gap(exercise, 0)
        idleUntil { "key" in visibleTexts(exercise.requireView().findViewById(R.id.flexboxSelect)) }
        offered(exercise, "room"); gap(exercise, 0)
        check(exercise)
        idleUntil { result() != null }
        assertEquals(true, result()?.get("learned"))
    }

    @Test
    fun theLastWrongAttemptShowsTheSentenceAndSendsTheAnswerUnlearned() {
        val exercise = openExercise()
        offered(exercise, "nights"); gap(exercise, 0)
        // With the word in the wrong gap, two checks end the attempts and open the correct-answer
        // popup.
        repeat(2) { check(exercise) }
        val popup = app.screen().childFragmentManager.fragments.filterIsInstance<CorrectAnswerFragment>().single()
        idleUntil { popup.view != null }
        assertTrue("I have a room for two nights" in visibleTexts(popup.requireView()))
        // Its positive button sends the answer as passed but not learned.
        popup.requireView().findViewById<View>(R.id.buttonPositive).performClick()
        idleUntil { result() != null }
        assertEquals(true, result()?.get("passed"))
        assertEquals(false, result()?.get("learned"))
    }
}
