/*
 * Robolectric tests drive the videos tab of deck 1004 against a stub server that one class-wide
 * ServerRule keeps for all tests, and check both the screen and the server's recorded requests and
 * state. Each test signs in and reaches the tab through openVideos, then clicks rows or buttons
 * and polls with idleUntil until the asynchronous result shows. Before each test the Vimeo config
 * address is pointed at the stub and deep copies of the deck's videos and of the deck are taken;
 * after each test they are written back, because every test shares that state. Player events come
 * from calling the player fragment's onStateChanged handler directly, not from real playback.
 */
package com.synoza.ui.learn

import android.content.pm.ActivityInfo
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.common.LearnScreenAction
import app.ui.screens.VideoPlayerNewFragment.PlayerState
import app.video.vimeo.VimeoLoader
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.ui.AppDriver
import com.synoza.ui.ServerRule
import com.synoza.ui.StartTest.Companion.idleUntil
import com.synoza.ui.StartTest.Companion.visibleTexts
import com.synoza.ui.learn.tabs.videos.TabVideosFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.Node

/** The videos tab of a deck: its videos and progress, playing them, a watched video sent as learned and a phrase added. */
@RunWith(RobolectricTestRunner::class)
class VideosTabTest {

    /**
     * As a ClassRule the server outlives each test, so anything a test changes in its state has to
     * be undone in restore.
     */
    companion object {
        @ClassRule @JvmField
        val api = ServerRule()

        val server get() = api.server

        /**
         * Expected as the played address when video 401 has no vimeo field; its trailing number is
         * the same id the config request path carries.
         */
        const val VIMEO_URL = "https://vimeo.com/76979871"
    }

    private val app = AppDriver()

    /** The deck's videos and the deck (its words) as seeded, put back after each test. */
    private lateinit var seeded: Any
    /**
     * seeded is typed Any because copy returns Any?; it holds the deck's video list, while
     * seededDeck holds the deck's own map.
     */
    private lateinit var seededDeck: Node

    @Suppress("UNCHECKED_CAST")
    private fun videos(): MutableList<Node> = (server.state["deckVideos"] as Node)["1004"] as MutableList<Node>

    @Suppress("UNCHECKED_CAST")
    private fun deck(): Node = (server.state["branches"] as List<Node>).flatMap { it["decks"] as List<Node> }.first { it["id"] == 1004 }

    /**
     * Throws NoSuchElementException if no entry has this wordId, so a word missing from the list
     * fails the test instead of reading null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun wordLearned(list: Any?, wordId: Int) = (list as List<Node>).first { it["wordId"] == wordId }["learned"]

    /**
     * Deep copy: maps and lists are rebuilt as new mutable ones all the way down and other values
     * are shared, so later writes such as learned = true on the server do not reach the snapshot.
     */
    private fun copy(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.mapValuesTo(mutableMapOf()) { copy(it.value) }
        is List<*> -> value.mapTo(mutableListOf()) { copy(it) }
        else -> value
    }

    @Before
    fun pointVimeoHere() {
        // Set before the app starts so VimeoLoader asks the stub, e.g. baseUrl + "vimeo/" gives
        // the recorded request "GET vimeo/76979871/config".
        System.setProperty(VimeoLoader.CONFIG_URL_PROPERTY, server.baseUrl + "vimeo/")
        seeded = server.withState { copy(videos())!! }
        @Suppress("UNCHECKED_CAST")
        seededDeck = server.withState { copy(deck()) as Node }
    }

    @After
    @Suppress("UNCHECKED_CAST")
    fun restore() = server.withState {
        (server.state["deckVideos"] as Node)["1004"] = copy(seeded)
        // putAll writes the seeded keys back into the same deck map that branches holds, so the
        // object the app's server reads stays in place; keys a test added and the seed lacks are
        // kept.
        deck().putAll(copy(seededDeck) as Node)
    }

    /** Anna opens the deck Children, whose first tab is its videos, and waits for them. */
    private fun openVideos(): TabVideosFragment {
        api.signIn("token-anna")
        app.start(null, R.id.mainScreen)
        app.activity.navController.navigate(LearnScreenAction(1004, null, null))
        app.waitFor(R.id.learnScreen)
        // The fragment is looked up by its tag; it is only usable once its view exists.
        idleUntil { (app.screen() as LearnScreen).childFragmentManager.findFragmentByTag("VIDEOS")?.view != null }
        val tab = app.screen().childFragmentManager.findFragmentByTag("VIDEOS") as TabVideosFragment
        // Waiting for position 1 means both rows of the two-video deck are bound before any click.
        idleUntil { tab.binding().recyclerViewVideos.findViewHolderForAdapterPosition(1) != null }
        return tab
    }

    private fun clickVideo(tab: TabVideosFragment, position: Int) {
        // A row click opens the player layout; the wait keeps callers from touching the player
        // before it is shown.
        tab.binding().recyclerViewVideos.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idleUntil { tab.binding().layoutVideoPlayer.isShown }
    }

    private fun progressText(tab: TabVideosFragment) =
        tab.requireView().findViewById<TextView>(R.id.countText).text.toString()

    @Test
    fun tabListsTheDecksVideosAndItsProgress() {
        val tab = openVideos()
        // The stub records each call as "METHOD path".
        assertTrue("GET videos/list/1004" in server.requests)
        val texts = visibleTexts(tab.binding().recyclerViewVideos)
        assertEquals(listOf("A family at home", "Children at school"), texts)
        // The count text reads learned / total: neither seeded video is learned, so "0 / 2".
        idleUntil { progressText(tab) == "0 / 2" }
        assertEquals("0 / 2", progressText(tab))
    }

    @Test
    fun aVimeoVideoPlaysTheStreamItsConfigGivesWithItsWords() {
        val tab = openVideos()
        clickVideo(tab, 0)
        val player = tab.videoPlayerFragment
        // The media item is set only after the Vimeo config has been fetched, so the test polls
        // for it.
        idleUntil { player.player?.currentMediaItem != null }
        assertTrue("GET vimeo/76979871/config" in server.requests)
        // The stream address comes from the stub's config for id 76979871, its 720p file.
        assertEquals(server.baseUrl + "vimeo/76979871/720p.mp4", player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(View.VISIBLE, player.binding.exoPlayerView.visibility)
        // The words of the video are shown below it.
        idleUntil { tab.wordsAdapter.itemCount == 2 }
        // Video 401's own words, ids 10 and 11, are shown in order.
        assertEquals(listOf(10, 11), tab.wordsAdapter.items.map { it.id })
        assertTrue(tab.binding().layoutWords.isShown)
    }

    @Test
    fun aYoutubeVideoGoesToTheYoutubeView() {
        val tab = openVideos()
        clickVideo(tab, 1)
        val player = tab.videoPlayerFragment
        idleUntil { player.youtubeVideoId != null }
        assertEquals("M7lc1UVf-VE", player.youtubeVideoId)
        assertEquals(View.VISIBLE, player.binding.youtubePlayerView.visibility)
        assertEquals(View.GONE, player.binding.exoPlayerView.visibility)
    }

    @Test
    fun thePlayButtonPlaysTheFirstVideoNotLearnedWhichTheFullScreenButtonTurns() {
        // With 401 learned, the only video left is 402, the YouTube one, so the play button must
        // open the YouTube view.
        server.withState { videos().first { it["id"] == 401 }["learned"] = true }
        val tab = openVideos()
        tab.binding().videoAutoPlayButton.performClick()
        idleUntil { tab.videoPlayerFragment.youtubeVideoId != null }
        assertEquals("M7lc1UVf-VE", tab.videoPlayerFragment.youtubeVideoId)
        val activity = tab.requireActivity()
        val fullScreen = tab.videoPlayerFragment.binding.exoPlayerView.findViewById<View>(com.google.android.exoplayer2.ui.R.id.exo_fullscreen)
        // First tap: landscape with the words hidden; the second tap at 262 restores portrait and
        // shows the words.
        fullScreen.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        assertFalse(tab.binding().layoutWords.isShown)
        fullScreen.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        assertTrue(tab.binding().layoutWords.isShown)
    }

    @Test
    fun aVideoWatchedToItsEndIsSentOnceAndMovesTheDecksProgress() {
        val tab = openVideos()
        clickVideo(tab, 1)
        // The handler is read once and reused for the rest of the test, including after the play
        // button opens the next video.
        val handler = tab.videoPlayerFragment.onStateChanged!!
        val window = tab.requireActivity().window
        handler(PlayerState.PLAYING)
        // PLAYING sets FLAG_KEEP_SCREEN_ON; the check at 283 shows ENDED clears it.
        assertTrue(window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        // The player may tell the end twice; the video is sent once.
        val asked = server.requests.size
        handler(PlayerState.ENDED)
        handler(PlayerState.ENDED)
        idleUntil { progressText(tab) == "1 / 2" }
        assertEquals("1 / 2", progressText(tab))
        // The path carries the video id, then the deck id.
        assertEquals(1, server.requests.drop(asked).count { it == "PATCH videos/402/1004" })
        assertEquals(true, server.withState { videos().first { it["id"] == 402 }["learned"] })
        assertEquals(0, window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The deck's videos show again, the watched one checked.
        idleUntil { tab.binding().layoutVideoInfo.isShown }
        assertFalse(tab.binding().layoutVideoPlayer.isShown)
        val row = tab.binding().recyclerViewVideos.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.imageCheck).visibility)
        // The play button then plays the video its draw picked, as the current one: its end is sent too.
        tab.binding().videoAutoPlayButton.performClick()
        idleUntil { tab.binding().layoutVideoPlayer.isShown }
        handler(PlayerState.ENDED)
        idleUntil { progressText(tab) == "2 / 2" }
        assertEquals(true, server.withState { videos().first { it["id"] == 401 }["learned"] })
    }

    @Test
    fun aSendTheServerRefusesShowsItsErrorAndLeavesTheProgress() {
        val tab = openVideos()
        clickVideo(tab, 0)
        // Removing 401 from the server after its player opened makes the send fail; the alert
        // carries the server's message and the count stays "0 / 2".
        server.withState { videos().removeAll { it["id"] == 401 } }
        tab.videoPlayerFragment.onStateChanged!!(PlayerState.ENDED)
        val screen = app.screen() as LearnScreen
        idleUntil { screen.activeAlert != null }
        assertEquals("No such video in the deck", screen.activeAlert!!.text.toString())
        assertEquals("0 / 2", progressText(tab))
    }

    @Test
    fun aVimeoVideoWithoutItsConfigPlaysItsOwnAddress() {
        // Without the vimeo field the config is still requested (checked at 316), yet the item
        // plays VIMEO_URL itself.
        server.withState { videos().first { it["id"] == 401 }.remove("vimeo") }
        val tab = openVideos()
        clickVideo(tab, 0)
        val player = tab.videoPlayerFragment.player!!
        idleUntil { player.currentMediaItem != null }
        assertTrue("GET vimeo/76979871/config" in server.requests)
        assertEquals(VIMEO_URL, player.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    /** Plays the video Children at school and taps the add button of its phrase, word 12. */
    private fun addPhrase(tab: TabVideosFragment) {
        // Row 1 is video 402, whose phrase list holds one entry, word 12.
        clickVideo(tab, 1)
        idleUntil { tab.binding().recyclerView.findViewHolderForAdapterPosition(0) != null }
        tab.binding().recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.buttonAdd).performClick()
    }

    @Test
    fun aPhraseAddedIsLearnedAtOnceAndRecordedByTheServer() {
        val tab = openVideos()
        addPhrase(tab)
        // single() fails unless exactly one word is listed.
        val word = tab.wordsAdapter.items.single()
        assertTrue(word.learned && word.currentLearned)
        // The server write is asynchronous, so this polls until the deck's wordList marks word 12
        // learned; the video's own words list is checked as well.
        idleUntil { server.withState { wordLearned(deck()["wordList"], 12) } == true }
        assertEquals(true, server.withState { wordLearned(deck()["wordList"], 12) })
        assertEquals(true, server.withState { wordLearned(videos().first { it["id"] == 402 }["words"], 12) })
    }

    @Test
    fun aPhraseTheServerRefusesIsPutBackWithItsError() {
        // Without word 12 in the deck's wordList the server refuses the add; both learned flags go
        // back to false.
        server.withState { (deck()["wordList"] as MutableList<*>).removeAll { (it as Node)["wordId"] == 12 } }
        val tab = openVideos()
        addPhrase(tab)
        val screen = app.screen() as LearnScreen
        idleUntil { screen.activeAlert != null }
        assertEquals("No such word in the deck", screen.activeAlert!!.text.toString())
        val word = tab.wordsAdapter.items.single()
        assertFalse(word.learned || word.currentLearned)
    }
}
