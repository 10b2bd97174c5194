package com.synoza.ui.learn

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.LearnScreenAction
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.ui.AppDriver
import com.synoza.ui.ServerRule
import com.synoza.ui.StartTest.Companion.idleUntil
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.Node
import ui.learn.theory.TabTheoryFragment
import java.io.File

/**
 * A deck's theory tab against the API replacement: its text with its audio items, and its PDF
 * fetched from the server. PdfRenderer opens no file under Robolectric (SDK 35 has no PDF engine
 * here), so the pages themselves are not drawn in these tests.
 */
@RunWith(RobolectricTestRunner::class)
class TheoryTabTest {

    companion object {
        @ClassRule @JvmField
        val api = ServerRule()

        val server get() = api.server
    }

    private val app = AppDriver()

    private fun airport(): Node = server.withState {
        @Suppress("UNCHECKED_CAST")
        server.list("branches").flatMap { it["decks"] as List<Node> }.first { it["id"] == 1005 }
    }

    private val theory = airport()["theory"]

    @After
    fun restore() = server.withState { airport()["theory"] = theory }

    /** Anna opens Airport, whose first tab is its theory ("Grammar"), and waits for the tab's view. */
    private fun openTheory(): Pair<LearnScreen, TabTheoryFragment> {
        api.signIn("token-anna")
        app.start(null, R.id.mainScreen)
        app.activity.navController.navigate(LearnScreenAction(1005, null, null))
        app.waitFor(R.id.learnScreen)
        val screen = app.screen() as LearnScreen
        idleUntil { screen.childFragmentManager.findFragmentByTag("THEORY")?.view != null }
        return screen to screen.childFragmentManager.findFragmentByTag("THEORY") as TabTheoryFragment
    }

    private fun clickTab(screen: LearnScreen, text: String) {
        val tabs = screen.binding.learnTabsView.findViewById<ViewGroup>(R.id.layoutTabs)
        (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }.first { it.text == text }.performClick()
    }

    private val requestsBefore = server.requests.size

    /** How often this test's app asked for the theory's PDF. */
    private fun fileRequests() = server.requests.drop(requestsBefore).count { it == "GET files/theory/theory.pdf" }

    @Test
    fun deckWithoutPdfShowsItsTextAndPausesItsAudioWhileAnotherTabShows() {
        // A theory with no pdf field at all still decodes: the text shows alone.
        val html = "<p>At the airport</p><audio controls src=\"boarding.mp3\"></audio>"
        server.withState { airport()["theory"] = mutableMapOf("html" to html) }
        val (screen, tab) = openTheory()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recycler)
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, list.adapter!!.itemCount)
        val web = shadowOf(list.findViewHolderForAdapterPosition(0)!!.itemView as WebView)
        val page = web.lastLoadDataWithBaseURL.data
        assertTrue(page.startsWith(html) && "function pauseCurrentAudio()" in page && "function resumeCurrentAudio()" in page)
        assertEquals(0, fileRequests())

        clickTab(screen, "Words")
        idleUntil { web.lastEvaluatedJavascript == "pauseCurrentAudio()" }
        assertEquals("pauseCurrentAudio()", web.lastEvaluatedJavascript)
        clickTab(screen, "Grammar")
        idleUntil { web.lastEvaluatedJavascript == "resumeCurrentAudio()" }
        assertEquals("resumeCurrentAudio()", web.lastEvaluatedJavascript)
    }

    @Test
    fun failedPdfDownloadShowsTheErrorAndRetryFetchesTheFile() {
        // The deck's theory names its PDF draft.pdf, so the server has no theory.pdf to give yet.
        val pdf = mutableMapOf<String, Any?>("name" to "draft.pdf", "url" to "${server.baseUrl}files/theory/theory.pdf")
        server.withState { airport()["theory"] = mutableMapOf("html" to "<p>Airport</p>", "pdf" to pdf) }
        val (_, tab) = openTheory()
        idleUntil { tab.exceptionView?.isShown == true }
        assertTrue(tab.exceptionView!!.isShown)
        assertEquals(1, fileRequests())
        val cached = File(App.context.cacheDir, "decks/theory.pdf")
        assertFalse(cached.exists())

        server.withState { pdf["name"] = "theory.pdf" }
        tab.exceptionView!!.findViewById<android.view.View>(R.id.buttonTryAgain).performClick()
        idleUntil { cached.exists() && fileRequests() == 2 }
        assertEquals(2, fileRequests())
        assertArrayEquals(File("stubs/server/theory.pdf").readBytes(), cached.readBytes())
    }
}
