/*
 * Drives the dictionary tab in Robolectric against a stub server that the whole class shares,
 * covering the word list, search, the letter, branch and deck filters, opening a word to learn and
 * the first-visit tutorial. Each test signs in a token, starts the app on the main screen,
 * switches tabs and looks the fragment up by its "DICTIONARY" tag. It then polls with idleUntil
 * until the fragment's adapter holds words. Helpers read titles and filter choices straight from
 * the adapters. They scroll a row into view before touching it, because a RecyclerView only
 * creates holders for positions it has laid out.
 */
package com.synoza.ui.main

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.recyclerview.widget.RecyclerView
import app.ui.worddecks.WordDecksPopup
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.ui.AppDriver
import com.synoza.ui.ServerRule
import com.synoza.ui.StartTest.Companion.idleUntil
import com.synoza.ui.StartTest.Companion.visibleTexts
import com.synoza.ui.learn.LearnScreen
import com.synoza.ui.main.tabs.dictionary.DictionaryTabFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tutorial.TutorialManager
import tutorial.TutorialOverlay

/** The dictionary tab of the main screen: the subject's words, their filters and search, and learning a word, against the API replacement. */
@RunWith(RobolectricTestRunner::class)
class DictionaryTest {

    /**
     * A class rule, so one server serves every test here and its state carries from test to test;
     * a test that alters it must put it back, as the failed-load test does.
     */
    companion object {
        @ClassRule @JvmField
        val api = ServerRule()

        val server get() = api.server

        /** Anna's words in Ukrainian, in the collation order of Ukrainian (spaces left out); a word in two decks once. */
        val ALL_WORDS = listOf(
            "аеропорт", "багаж", "батьки", "бувай", "вітаю", "готель", "дитина", "доброго ранку", "до зустрічі", "донька",
            "до побачення", "квиток", "кімната", "колега", "мама", "офіс", "паспорт", "привіт", "син", "тато",
        )
    }

    /**
     * JUnit 4 makes a new instance of the class for each test, so every test gets its own driver.
     */
    private val app = AppDriver()

    /**
     * Clears every tutorial flag after each test, including ENABLED and the screens marked shown,
     * so flags set in one test do not carry into another.
     */
    @After
    fun restoreTutorials() = TutorialManager.preferences.edit { clear() }

    /** Anna opens the app and the dictionary tab, and waits for its words. */
    private fun openDictionary(): DictionaryTabFragment {
        api.signIn("token-anna")
        // The main screen is the destination the driver waits for before the tab is clicked.
        app.start(null, R.id.mainScreen)
        app.click(R.id.tabDictionary)
        // The cast fails at once if the tab is missing or of another type, which makes a wrong tag
        // visible.
        val tab = (app.screen() as MainScreen).childFragmentManager.findFragmentByTag("DICTIONARY") as DictionaryTabFragment
        // Waiting only for the view is not enough: words() reads the adapter, which stays empty
        // until the word list has arrived.
        idleUntil { tab.view != null && words(tab).isNotEmpty() }
        return tab
    }

    /** The titles of the word list, top to bottom. */
    private fun words(tab: DictionaryTabFragment): List<String> =
        tab.wordsAdapter.items.map { if (tab.filters.filterBySource) it.source else it.translation }

    /** The word list's row that shows [title], scrolled into view. */
    private fun row(tab: DictionaryTabFragment, title: String): View {
        val list = tab.binding.recyclerWords
        val position = words(tab).indexOf(title)
        // indexOf gives -1 for a missing title, so the assert stops here with the current list in
        // its message instead of scrolling to -1.
        assertTrue("$title in ${words(tab)}", position >= 0)
        list.scrollToPosition(position)
        // findViewHolderForAdapterPosition is null until a layout pass has bound that position
        // after the scroll.
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The choices of the open filter list. */
    private fun choices(tab: DictionaryTabFragment): List<String> = tab.filterAdapter.items.map { it.name }

    /** Taps the choice [name] of the open filter list; the list closes and the words become [expected]. */
    private fun choose(tab: DictionaryTabFragment, name: String, expected: List<String>) {
        val list = tab.binding.recyclerFilter
        val position = choices(tab).indexOf(name)
        list.scrollToPosition(position)
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        // single() also fails if the row shows no text or more than one, so the row must show
        // exactly the choice's name.
        assertEquals(name, visibleTexts(list.findViewHolderForAdapterPosition(position)!!.itemView).single())
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Both must hold: the filter list closes and the word list is refiltered, and these need
        // not happen in the same pass.
        idleUntil { !list.isShown && words(tab) == expected }
        assertEquals(expected, words(tab))
    }

    private fun openFilter(tab: DictionaryTabFragment, header: View) {
        header.performClick()
        // The list must be shown and also filled, since the adapter may be populated after the
        // list becomes visible.
        idleUntil { tab.binding.recyclerFilter.isShown && choices(tab).isNotEmpty() }
    }

    /**
     * Each filter header keeps its label in a child with id text, which shows the chosen value,
     * e.g. "A-Z: д".
     */
    private fun headerText(header: View) = header.findViewById<TextView>(R.id.text).text.toString()

    private fun search(tab: DictionaryTabFragment, text: String, expected: List<String>) {
        // No submit step: setting the text alone must refilter, as the list does while typing.
        tab.binding.editSearch.setText(text)
        idleUntil { words(tab) == expected }
        assertEquals(expected, words(tab))
    }

    @Test
    fun tabListsTheSubjectsWordsFromServerWithTheirCountsAndLearnedMarks() {
        val tab = openDictionary()
        // The server logs each call as "METHOD path", so this shows the list came from the server
        // and not from an earlier cache.
        assertTrue("GET wordList" in server.requests)
        assertEquals(ALL_WORDS, words(tab))
        // Checks the rows actually drawn, not only the adapter, and only the first three because
        // the rest may lie off screen.
        assertEquals(ALL_WORDS.take(3), visibleTexts(tab.binding.recyclerWords).take(3))
        // Counts of the subject: phrases 2 + 1 + 2 learned, words 10 + 8 + 12 + 4.
        val texts = visibleTexts(tab.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("5", "phrases learned", "34", "words learned", "UK", "EN", "A-Z", "Branches")))
        // The deck filter shows once a branch is chosen.
        assertFalse(tab.binding.filterDecks.root.isShown)

        // Parents is learned in Family/Parents but not in Family/Children; mother in its only deck; airport nowhere.
        fun marks(title: String) = row(tab, title).let {
            // The triple is the used-in-decks icon's visibility, the learned icon's visibility and
            // the learned icon's drawable state.
            Triple(it.findViewById<View>(R.id.imageUsedInDecks).visibility, it.findViewById<View>(R.id.imageCurrentLearned).visibility,
                it.findViewById<ImageView>(R.id.imageCurrentLearned).drawable.constantState)
        }
        // getDrawable returns a new object on each call, so drawables are compared by
        // constantState, which instances of the same resource share.
        fun art(id: Int) = ContextCompat.getDrawable(app.activity, id)!!.constantState
        // A word in several decks shows the used-in-decks icon, and it shows the half mark when it
        // is learned in only some of them.
        assertEquals(Triple(View.VISIBLE, View.VISIBLE, art(R.drawable.ic_learned_half)), marks("батьки"))
        // Only the learned icon's visibility is checked here; it is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, marks("аеропорт").second)
        assertEquals(Triple(View.INVISIBLE, View.VISIBLE, art(R.drawable.ic_learned)), marks("мама"))
    }

    @Test
    fun languageSwitchShowsTheSourceWordsKeptInTranslationOrder() {
        val tab = openDictionary()
        // The switch flips filters.filterBySource, so words() now returns source words.
        tab.binding.switchLang.performClick()
        idleUntil { words(tab).firstOrNull() == "airport" }
        // The order stays that of ALL_WORDS: "bye" comes after "parents" because бувай follows
        // батьки, though it would come first in English order.
        assertEquals(listOf("airport", "luggage", "parents", "bye", "hi"), words(tab).take(5))
        // The letters offered are now the source language's.
        openFilter(tab, tab.binding.filterAZ.root)
        assertEquals("A", choices(tab).first())
        // P keeps the two source words that start with it, in list order.
        choose(tab, "P", listOf("parents", "passport"))
        // Back to the translation: the letter of the other alphabet is dropped.
        tab.binding.switchLang.performClick()
        idleUntil { words(tab) == ALL_WORDS }
        // The header goes back to plain "A-Z" and all words return.
        assertEquals("A-Z", headerText(tab.binding.filterAZ.root))
    }

    @Test
    fun searchNarrowsTheWordsAsTheUserTypesAndAnEmptySearchShowsAll() {
        val tab = openDictionary()
        // Case and the space are not told apart: "ДО З" finds "до зустрічі".
        search(tab, "ДО З", listOf("до зустрічі"))
        // The match can fall anywhere in a word, not only at its start: "та" finds вітаю and
        // кімната as well as тато.
        search(tab, "та", listOf("вітаю", "кімната", "тато"))
        assertFalse(tab.binding.progressSearch.isShown)
        // A search with no match leaves the list empty rather than falling back to all words.
        search(tab, "zzz", emptyList())
        // The close button clears the search.
        tab.binding.buttonSearch.performClick()
        idleUntil { words(tab) == ALL_WORDS }
        assertEquals("", tab.binding.editSearch.text.toString())
        assertEquals(ALL_WORDS, words(tab))
    }

    @Test
    fun filtersByLetterBranchAndDeck() {
        val tab = openDictionary()
        val az = tab.binding.filterAZ.root
        val branches = tab.binding.filterBranches.root
        val decks = tab.binding.filterDecks.root

        openFilter(tab, az)
        // The letters follow the Ukrainian alphabet, with Ґ right after Г.
        assertEquals(listOf("А", "Б", "В", "Г", "Ґ"), choices(tab).take(5))
        // Words with a space count under their first letter, so "до зустрічі" and "до побачення"
        // stay with д.
        choose(tab, "Д", listOf("дитина", "доброго ранку", "до зустрічі", "донька", "до побачення"))
        // The header shows the chosen letter in lower case after "A-Z: ".
        assertEquals("A-Z: д", headerText(az))

        // A branch replaces the letter: Family's words, parents once though it stands in both decks.
        openFilter(tab, branches)
        assertEquals(listOf("Greetings", "Family", "Travel", "Work"), choices(tab))
        // Six words remain, and батьки appears once although two of the branch's decks hold it.
        choose(tab, "Family", listOf("батьки", "дитина", "донька", "мама", "син", "тато"))
        assertEquals("A-Z", headerText(az))
        assertEquals("Family", headerText(branches))
        // Choosing a branch is what makes the deck filter appear.
        assertTrue(decks.isShown)

        // A deck of that branch keeps the branch.
        openFilter(tab, decks)
        // Only the chosen branch's decks are offered.
        assertEquals(listOf("Parents", "Children"), choices(tab))
        // батьки stays, because it also belongs to Children.
        choose(tab, "Children", listOf("батьки", "дитина", "донька", "син"))
        assertEquals("Family", headerText(branches))

        // Tapping the open header again closes its list and changes nothing.
        openFilter(tab, az)
        // A second tap on the header of the open list closes that list.
        az.performClick()
        idleUntil { !tab.binding.recyclerFilter.isShown }
        assertEquals(listOf("батьки", "дитина", "донька", "син"), words(tab))

        // A letter drops branch and deck.
        openFilter(tab, az)
        // "A-Z" is itself a choice, and picking it resets the list to every word.
        choose(tab, "A-Z", ALL_WORDS)
        assertEquals("Branches", headerText(branches))
        // The deck filter hides again once no branch is chosen.
        assertFalse(decks.isShown)
    }

    @Test
    fun wordOfOneDeckOpensItsLearnScreenAtThatWord() {
        val tab = openDictionary()
        // This word belongs to a single deck, so the tap opens the learn screen directly with no
        // deck choice.
        row(tab, "аеропорт").performClick()
        app.waitFor(R.id.learnScreen)
        val screen = app.screen() as LearnScreen
        // The learn screen gets the deck id, the name of the inner page and, in a nested bundle,
        // the word to start at.
        assertEquals(1005, screen.requireArguments().getInt("deckId"))
        assertEquals("WORDS", screen.requireArguments().getString("fragmentName"))
        @Suppress("DEPRECATION")
        assertEquals(13, screen.requireArguments().getBundle("fragmentArgs")!!.getInt("ARG_START_WORD_ID"))
        // The deck name is filled in after the screen opens, so the test waits for it.
        idleUntil { screen.binding.textDeckName.text.toString() == "Airport" }
        assertEquals("Airport", screen.binding.textDeckName.text.toString())
    }

    @Test
    fun wordOfSeveralDecksAsksWhichDeckToLearnItIn() {
        val tab = openDictionary()
        row(tab, "батьки").performClick()
        val main = app.screen() as MainScreen
        // A lambda, so each call looks the popup up again; it may not be added yet, or its view
        // may not exist yet.
        val popup = { main.childFragmentManager.fragments.filterIsInstance<WordDecksPopup>().firstOrNull() }
        // "Children" showing means the popup's deck list has been bound, not just the popup added.
        idleUntil { popup()?.view?.let { "Children" in visibleTexts(it) } == true }
        val texts = visibleTexts(popup()!!.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("батьки", "Parents", "Children")))
        // Learned in Parents only.
        val decks = popup()!!.requireView().findViewById<RecyclerView>(R.id.recyclerWordDecks)
        // The children come in layout order, so the Parents row comes before the Children row.
        val rows = (0 until decks.childCount).map { decks.getChildAt(it) }
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), rows.map { it.findViewById<View>(R.id.imageCurrentLearned).visibility })
        // The row is chosen by its text, not its index, so the tap does not depend on row order.
        rows.first { "Children" in visibleTexts(it) }.performClick()
        app.waitFor(R.id.learnScreen)
        assertEquals(1004, app.screen().requireArguments().getInt("deckId"))
        // The start word id is the word's id as the chosen deck sees it, passed the same way as
        // for a single deck.
        assertEquals(9, app.screen().requireArguments().getBundle("fragmentArgs")!!.getInt("ARG_START_WORD_ID"))
    }

    @Test
    fun failedLoadOffersRetryAndFiltersWaitForWords() {
        // The level map is live server state, so changes to it are seen by the next request.
        val level = server.withState { server.list("levels").first() }
        // With the first level's points set to null, the dictionary load fails, as the try-again
        // text then shows.
        server.withState { level["points"] = null }
        // The server is shared by the class, so the finally block puts the points back even if an
        // assertion fails part way.
        try {
            api.signIn("token-anna")
            app.start(null, R.id.mainScreen)
            app.click(R.id.tabDictionary)
            val tab = (app.screen() as MainScreen).childFragmentManager.findFragmentByTag("DICTIONARY") as DictionaryTabFragment
            val again = app.activity.getString(R.string.common_try_again)
            idleUntil { tab.view?.let { again in visibleTexts(it) } == true }
            // Without words the filter headers open nothing.
            tab.binding.filterAZ.root.performClick()
            idleUntil { true }
            assertFalse(tab.binding.recyclerFilter.isShown)
            server.withState { level["points"] = 100 }
            // Retrying after the points are restored must load the full list and remove the error.
            tab.requireView().findViewById<View>(R.id.buttonTryAgain).performClick()
            idleUntil { words(tab) == ALL_WORDS }
            assertFalse(again in visibleTexts(tab.requireView()))
        } finally {
            server.withState { level["points"] = 100 }
        }
    }

    @Test
    fun tutorialOverTheFirstWordsIsShownOnce() {
        // The home tab's tutorial was seen before.
        TutorialManager.preferences.edit { putBoolean("ENABLED", true) }
        TutorialManager.TutorialScreen.DASHBOARD_SCREEN.setShown()
        openDictionary()
        // The overlay is searched for among the direct children of the window's decor view, where
        // it is added over the whole screen.
        val overlay = { (app.activity.window.decorView as ViewGroup).let { root -> (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<TutorialOverlay>().firstOrNull() } }
        idleUntil { overlay() != null }
        assertTrue(app.activity.getString(R.string.tutorial_word_list_1) in visibleTexts(overlay()!!))
        // Tapping the overlay dismisses it and records the word-list tutorial as shown, so it does
        // not show again.
        overlay()!!.performClick()
        idleUntil { overlay() == null }
        assertTrue(TutorialManager.TutorialScreen.WORD_LIST_SCREEN.isShown())
    }
}
