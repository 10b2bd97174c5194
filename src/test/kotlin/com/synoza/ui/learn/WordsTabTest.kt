/*
 * Robolectric tests drive a deck's words tab, mostly deck 1005, against the shared stub server and
 * check the shown word, the progress count and the requests and state the server records.
 * openWords signs in, navigates with "WORDS" as the tab and an optional start word, waits for the
 * content layout, and stores both the tab and the request count at that moment, so requests()
 * counts only calls made from then on. Progress is read from the DeckProgressWordFragment inside
 * the tab. After each test restore copies the deck's wordList and words, wordsTab and subjects
 * from a freshly built ApiServer's state into the shared server.
 */
package com.synoza.ui.learn

import android.view.View
import androidx.core.os.bundleOf
import app.common.LearnScreenAction
import app.learn.words.TabWordsFragment
import com.diya.pochatok.R
import com.google.android.exoplayer2.Player
import com.synoza.App
import com.synoza.ui.AppDriver
import com.synoza.ui.ServerRule
import com.synoza.ui.StartTest.Companion.idleUntil
import com.synoza.ui.StartTest.Companion.visibleTexts
import com.synoza.ui.learn.tabs.words.DeckProgressWordFragment
import dialogs.LargeRewardDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.ApiServer
import stubs.server.Node

/** The words tab of a deck: its words, their answers, audio and the easy / expert mode, against the API replacement. */
@RunWith(RobolectricTestRunner::class)
class WordsTabTest {

    companion object {
        @ClassRule @JvmField
        val api = ServerRule()

        val server get() = api.server

        /**
         * Searches the decks of every branch for the id and throws if none matches; it is used
         * both on the live state and on a fresh seed.
         */
        @Suppress("UNCHECKED_CAST")
        private fun Node.deck(deckId: Int): Node = (this["branches"] as List<Node>).flatMap { it["decks"] as List<Node> }.first { it["id"] == deckId }

        private fun deck(deckId: Int): Node = server.state.deck(deckId)
    }

    private val app = AppDriver()
    private lateinit var tab: TabWordsFragment
    private var start = 0

    @After
    fun restore() {
        // A new ApiServer gives the seeded values without keeping snapshots; only the four keys
        // set below are reset, other state a test changes stays.
        val seed = ApiServer().state
        server.withState { state ->
            deck(1005).apply { put("wordList", seed.deck(1005)["wordList"]); put("words", seed.deck(1005)["words"]) }
            state["wordsTab"] = seed["wordsTab"]
            state["subjects"] = seed["subjects"]
        }
    }

    /** Anna opens the learn screen of [deckId] on its words tab, as the dictionary opens a word. */
    private fun openWords(deckId: Int, startWordId: Int? = null): TabWordsFragment {
        // Taken before sign-in, so every later call counts, yet requests() matches one exact call.
        start = server.requests.size
        api.signIn("token-anna")
        app.start(null, R.id.mainScreen)
        // A null startWordId passes no bundle; otherwise the word id goes under ARG_START_WORD_ID.
        app.activity.navController.navigate(LearnScreenAction(deckId, startWordId?.let { bundleOf("ARG_START_WORD_ID" to it) }, "WORDS"))
        app.waitFor(R.id.learnScreen)
        // The wait ends only when layoutContent is shown, so the first word's fields are filled
        // when openWords returns.
        idleUntil { (app.screen() as LearnScreen).childFragmentManager.findFragmentByTag("WORDS")?.view?.findViewById<View>(R.id.layoutContent)?.isShown == true }
        tab = (app.screen() as LearnScreen).childFragmentManager.findFragmentByTag("WORDS") as TabWordsFragment
        return tab
    }

    private fun source() = tab.binding.textSource.text.toString()

    private fun count(): String {
        // The count text lives in the child progress fragment, not in the tab's own binding.
        val progress = tab.childFragmentManager.findFragmentById(R.id.deckProgressWordFragment) as DeckProgressWordFragment
        return progress.binding.countText.text.toString()
    }

    /**
     * Both conditions must hold: the source text alone can match while viewInterceptor is still
     * shown.
     */
    private fun waitForWord(source: String) = idleUntil { source() == source && !tab.binding.viewInterceptor.isShown }

    /** How many times the app asked [call] since the test began. */
    private fun requests(call: String) = server.requests.drop(start).count { it == call }

    @Test
    fun wordsTabShowsTheDecksFirstWordToLearnWithItsProgress() {
        openWords(1005)
        idleUntil { count().isNotEmpty() }
        // Opening the tab asks once for a word to learn.
        assertEquals(1, requests("GET words/random/1005"))
        assertEquals(listOf("airport", "[ˈeəpɔːt]", "аеропорт"), listOf(source(), tab.binding.textTranscription.text, tab.binding.textTranslation.text).map(Any::toString))
        assertEquals("0 / 3", count())
        assertFalse(tab.binding.imageLearned.isShown)
    }

    @Test
    fun anAnswerMovesTheWordsProgressAndShowsTheNextWord() {
        openWords(1005)
        // The end button marks airport, word 13, learned: one PATCH, "1 / 3", and the first
        // wordList entry flagged learned.
        tab.binding.layoutAnswerButtons.buttonAnswerEnd.performClick()
        waitForWord("ticket")
        idleUntil { count() == "1 / 3" }
        assertEquals(1, requests("PATCH words/13/1005"))
        assertEquals("1 / 3", count())
        assertEquals(true, server.withState { deck(1005)["wordList"].let { (it as List<*>)[0] as Node }["learned"] })
        // A word the learner does not know stays unlearned, yet counts as passed.
        tab.binding.layoutAnswerButtons.buttonAnswerStart.performClick()
        waitForWord("passport")
        assertEquals("1 / 3", count())
        assertEquals(2, server.withState { (deck(1005)["words"] as Node)["passedCount"] })
    }

    @Test
    fun learningTheDecksLastWordBringsItsRewardThenTheNextTab() {
        openWords(1005)
        // Three answers walk ticket, passport, then back to airport; the third learned word makes
        // "3 / 3", which brings the reward dialog whose next button opens the exercises tab.
        for (next in listOf("ticket", "passport", "airport")) {
            tab.binding.layoutAnswerButtons.buttonAnswerEnd.performClick()
            waitForWord(next)
        }
        assertEquals("3 / 3", count())
        idleUntil { (ShadowDialog.getLatestDialog() as? LargeRewardDialog)?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonNext).performClick()
        val screen = app.screen() as LearnScreen
        idleUntil { screen.currentAction == FragmentName.EXERCISES }
        assertEquals(FragmentName.EXERCISES, screen.currentAction)
    }

    @Test
    fun nextAndPreviousGoRoundTheDecksWords() {
        openWords(1005)
        // Next from airport (13) gives ticket, previous from ticket (14) gives airport, and
        // previous from airport wraps to passport; each call is sent once.
        tab.binding.imageNextWord.performClick()
        waitForWord("ticket")
        tab.binding.imagePreviousWord.performClick()
        waitForWord("airport")
        tab.binding.imagePreviousWord.performClick()
        waitForWord("passport")
        assertEquals(listOf(1, 1, 1), listOf("GET words/13/1005/next", "GET words/14/1005/previous", "GET words/13/1005/previous").map(::requests))
    }

    @Test
    fun aWordOpenedFromTheDictionaryShowsTheDeckItIsLearnedIn() {
        // Word 9 opened in deck 1004 is already learned, so the check mark and the deck's name
        // show.
        openWords(1004, startWordId = 9)
        idleUntil { source() == "parents" }
        assertEquals(1, requests("GET words/9/1004"))
        assertTrue(tab.binding.imageLearned.isShown)
        assertEquals("Learned in the deck Parents", tab.binding.textLearnedInDeck.text.toString())
    }

    @Test
    fun aGeneralSubjectsDeckShowsItsTermsWithoutTranslationOrExpertMode() {
        // Subject 1 is switched to GENERAL before opening, which hides translation, transcription
        // and the expert switch and relabels the answer buttons.
        server.withState { server.list("subjects").first { it["id"] == 1 }["subjectType"] = "GENERAL" }
        openWords(1005)
        assertEquals("airport", source())
        assertFalse(tab.binding.textTranslation.isShown || tab.binding.textTranscription.isShown || tab.binding.switchExpert.isShown)
        val buttons = tab.binding.layoutAnswerButtons
        assertEquals(listOf("Repeat", "Got it"), listOf(buttons.buttonAnswerStart.text, buttons.buttonAnswerEnd.text).map(Any::toString))
    }

    @Test
    fun aSecondTapWhileTheAnswerIsSentIsNotSentAgain() {
        openWords(1005)
        tab.binding.layoutAnswerButtons.buttonAnswerEnd.performClick()
        // The second tap comes before the first answer returns; only one PATCH is sent and the
        // count moves once.
        tab.binding.layoutAnswerButtons.buttonAnswerEnd.performClick()
        waitForWord("ticket")
        assertEquals(1, requests("PATCH words/13/1005"))
        assertEquals("1 / 3", count())
    }

    @Test
    fun aRefusedAnswerIsShownAndTheWordStays() {
        openWords(1005)
        // Airport's wordList entry is removed after the word has shown, so the answer is refused,
        // its message shows and airport stays.
        server.withState { (deck(1005)["wordList"] as MutableList<*>).removeAt(0) }
        tab.binding.layoutAnswerButtons.buttonAnswerEnd.performClick()
        val screen = app.screen()
        idleUntil { "No such word in the deck" in visibleTexts(screen.requireView()) }
        assertTrue("No such word in the deck" in visibleTexts(screen.requireView()))
        assertEquals("airport", source())
    }

    @Test
    fun expertModeHidesTheTranslationForTheNextWordsToo() {
        openWords(1005)
        // The switch hides both fields at once and stores is_expert in the app's preferences,
        // which is why the next word also shows no translation.
        tab.binding.switchExpert.performClick()
        assertFalse(tab.binding.textTranslation.isShown || tab.binding.textTranscription.isShown)
        assertTrue(App.getCurrentApp().sp.getBoolean("is_expert", false))
        tab.binding.imageNextWord.performClick()
        waitForWord("ticket")
        assertFalse(tab.binding.textTranslation.isShown)
        tab.binding.switchExpert.performClick()
        assertTrue(tab.binding.textTranslation.isShown && tab.binding.textTranscription.isShown)
    }

    @Test
    fun aWordsAudioPlaysFromTheServerToItsEnd() {
        openWords(1005)
        tab.binding.buttonAudio.performClick()
        // The wait ends at STATE_ENDED with the indicator at 100, after the file was fetched from
        // the server.
        idleUntil { tab.audioPlayer?.player?.playbackState == Player.STATE_ENDED && tab.binding.indicatorAudio.progress == 100 }
        assertEquals(1, requests("GET files/airport.wav"))
        assertEquals(100, tab.binding.indicatorAudio.progress)
        assertFalse("The audio could not be played" in visibleTexts(app.activity.window.decorView))
    }

    @Test
    fun audioTheServerNoLongerHasIsShownAsAFailure() {
        openWords(1005)
        // Word 13's wordsTab entry is emptied after the word has shown; a tap then leads to the
        // failure text with the indicator not left indeterminate.
        server.withState { (server.state["wordsTab"] as Node)["13"] = mutableMapOf<String, Any?>() }
        tab.binding.buttonAudio.performClick()
        val error = "The audio could not be played"
        idleUntil { error in visibleTexts(app.activity.window.decorView) }
        assertTrue(requests("GET files/airport.wav") > 0)
        assertTrue(error in visibleTexts(app.activity.window.decorView))
        assertFalse(tab.binding.indicatorAudio.isIndeterminate)
    }
}
