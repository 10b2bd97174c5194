/*
 * Tests the homework of exercise 7 in the exercises tab of deck 1003. Each test signs in,
 * navigates to the tab, waits for the question in the web view and works the editor through its
 * view ids. Sends are checked against the stub server's request log and its results, homeworks and
 * uploads. The server is shared by the class, so after each test the results are cleared, the
 * EXERCISE homeworks are dropped, a homework a test removed is put back, and the deck counts are
 * reset to 6. One test also reads the tab's view model to see whether the send is still loading.
 */
package com.synoza.ui.learn

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import app.common.LearnScreenAction
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.ui.AppDriver
import com.synoza.ui.ServerRule
import com.synoza.ui.StartTest.Companion.idleUntil
import com.synoza.ui.StartTest.Companion.visibleTexts
import com.synoza.ui.learn.tabs.exercises.TabExercisesFragment
import com.synoza.ui.learn.tabs.exercises.TabExercisesViewModel
import com.synoza.ui.learn.tabs.exercises.types.Exercise7Fragment
import extensions.isLoading
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.Node
import java.io.File

/** Exercise 7, a homework answered in the homework editor of the exercises tab, against the API replacement. */
@RunWith(RobolectricTestRunner::class)
class Exercise7Test {

    companion object {
        @ClassRule @JvmField
        val api = ServerRule()

        val server get() = api.server
    }

    private val app = AppDriver()

    /** The deck Parents, whose one exercise is the homework 7001. */
    private fun deck(): Node = server.list("branches").flatMap { @Suppress("UNCHECKED_CAST") (it["decks"] as List<Node>) }.first { it["id"] == 1003 }

    /**
     * The live list of stored exercise results; callers wrap their use of it in withState.
     */
    @Suppress("UNCHECKED_CAST")
    private fun results() = (server.state["exercises"] as Node)["results"] as MutableList<Node>

    /** The exercises of Parents. */
    @Suppress("UNCHECKED_CAST")
    private fun homeworks() = ((server.state["exercises"] as Node)["decks"] as Node)["1003"] as MutableList<Node>

    /** The homework taken out of its deck by a test. */
    private var removed: Node? = null

    /**
     * A removed homework is put back only if a test left it set; the test that restores it itself
     * clears removed first, so it is never added twice.
     */
    @After
    fun restore() {
        server.withState {
            results().clear()
            // Sending this exercise stores a homework of type EXERCISE, which is dropped here.
            server.list("homeworks").removeAll { it["type"] == "EXERCISE" }
            removed?.let { homeworks() += it }
            (deck()["exercises"] as Node).apply { put("passedCount", 6); put("learnedCount", 6) }
        }
    }

    /** Anna opens the exercises tab of Parents and waits for the homework; its editor's view. */
    private fun openHomework(): View {
        api.signIn("token-anna")
        app.start(null, R.id.mainScreen)
        app.activity.navController.navigate(LearnScreenAction(1003, null, "EXERCISES"))
        app.waitFor(R.id.learnScreen)
        idleUntil { "Who are your parents" in question() }
        assertTrue(question(), "Who are your parents" in question())
        return exercise()!!.requireView()
    }

    /**
     * Safe calls all the way down, so tab and exercise give null, and can be polled, while another
     * screen is shown or the tab is not built yet.
     */
    private fun tab() = (app.screen() as? LearnScreen)?.childFragmentManager?.findFragmentByTag("EXERCISES") as? TabExercisesFragment

    private fun exercise() = tab()?.childFragmentManager?.findFragmentById(R.id.fragment) as? Exercise7Fragment

    private fun question(): String {
        val webView = exercise()?.view?.findViewById<WebView>(R.id.questionWebView) ?: return ""
        return shadowOf(webView).lastLoadDataWithBaseURL?.data.orEmpty()
    }

    /** Picks [count] photos in the system's picker the editor opens. */
    private fun pickPhotos(editor: View, count: Int) {
        // The click starts the picker; the result carries every URI in ClipData, the first as the
        // clip's own item and the rest added after it, as a multiple choice returns them.
        editor.findViewById<View>(R.id.imageSelectPhoto).performClick()
        val uris = (1..count).map { Uri.fromFile(File.createTempFile("photo$it", ".jpg").apply { writeText("photo $it") }) }
        val clip = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        val started = shadowOf(app.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        shadowOf(app.activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
    }

    private fun photosText(editor: View) = editor.findViewById<TextView>(R.id.textTitlePhotos).text.toString()

    private fun send(editor: View) = editor.findViewById<View>(R.id.buttonAnswerEnd).performClick()

    /**
     * True while the tab's view model has the send action loading.
     */
    private fun sending() = tab()!!.viewModel.loadingStates.value[TabExercisesViewModel.Action.SEND_ANSWER].isLoading()

    private fun result(): Node? = server.withState { results().firstOrNull { it["exerciseId"] == 7001 } }

    @Test
    fun homeworkIsTypedWithAPhotoUploadedAndSent() {
        val editor = openHomework()
        val asked = server.requests.size
        assertTrue("Write about your parents" in visibleTexts(editor))
        assertEquals("Photos: 0 of 5", photosText(editor))
        // The answer has spaces around it and is still taken as a real answer: the result is
        // learned.
        editor.findViewById<EditText>(R.id.editMessage).setText("  My parents are teachers. ")
        pickPhotos(editor, 1)
        idleUntil { photosText(editor) == "Photos: 1 of 5" }
        assertEquals("Photos: 1 of 5", photosText(editor))
        send(editor)
        idleUntil { result() != null }
        // The photo's upload comes before the exercise's PATCH, both counted from after the tab
        // opened.
        assertEquals(listOf("POST upload/exercises", "PATCH exercises/7001/1003"), server.requests.drop(asked).filter { it.startsWith("POST") || it.startsWith("PATCH") })
        assertEquals(true, result()?.get("learned"))
        // The newest upload is filed under the exercises resource.
        assertEquals("exercises", server.withState { server.list("uploads").last()["resource"] })
        // The answer is kept as Anna's homework, sent and no longer pending.
        assertEquals("SENT", server.withState { server.list("homeworks").single { it["sourceId"] == 7001 }["status"] })
    }

    @Test
    fun aBlankAnswerIsPassedButNotLearnedAndASecondTapWhileSendingSendsNothingMore() {
        val editor = openHomework()
        val asked = server.requests.size
        // Only spaces: the result is then passed but not learned.
        editor.findViewById<EditText>(R.id.editMessage).setText("   ")
        send(editor)
        // The second tap lands while the first send runs, and the log must show one PATCH.
        send(editor)
        idleUntil { result() != null }
        idleUntil { true }
        assertEquals(listOf("PATCH exercises/7001/1003"), server.requests.drop(asked).filter { it.startsWith("PATCH") })
        assertEquals(true, result()?.get("passed"))
        assertEquals(false, result()?.get("learned"))
    }

    @Test
    fun onlyFivePhotosAreAttachedAndAFailedSendCanBeSentAgain() {
        val editor = openHomework()
        val asked = server.requests.size
        editor.findViewById<EditText>(R.id.editMessage).setText("Mum and dad")
        // Six are picked, only five are kept, and the pick button is disabled at the limit.
        pickPhotos(editor, 6)
        idleUntil { photosText(editor) == "Photos: 5 of 5" }
        assertEquals("Photos: 5 of 5", photosText(editor))
        assertFalse(editor.findViewById<View>(R.id.imageSelectPhoto).isEnabled)
        // The homework is taken out of the deck while it is open: the answer is refused and stays.
        removed = server.withState { homeworks().removeAt(0) }
        send(editor)
        // Waits for the refused PATCH, then idles so everything after it settles.
        idleUntil { server.requests.drop(asked).count { it.startsWith("PATCH") } == 1 }
        idleUntil { true }
        assertEquals(null, result())
        // All five photos were uploaded before the refused PATCH.
        assertEquals(5, server.requests.drop(asked).count { it == "POST upload/exercises" })
        // The same editor view is still shown, so the typed text and photos remain for the next
        // send.
        assertEquals(editor, exercise()?.requireView())
        // The sending ends with the failure, so the answer can be sent again.
        idleUntil { !sending() }
        assertFalse(sending())
        // The homework goes back into the deck and removed is cleared, so restore does not add it
        // a second time.
        server.withState { homeworks() += removed!! }
        removed = null
        send(editor)
        idleUntil { result() != null }
        assertEquals(true, result()?.get("learned"))
        // The second send uploads the five photos again, ten uploads in all.
        assertEquals(10, server.requests.drop(asked).count { it == "POST upload/exercises" })
    }
}
