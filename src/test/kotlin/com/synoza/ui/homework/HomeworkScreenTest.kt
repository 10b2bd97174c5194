package com.synoza.ui.homework

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.ui.AppDriver
import com.synoza.ui.ServerRule
import com.synoza.ui.StartTest.Companion.idleUntil
import com.synoza.ui.StartTest.Companion.visibleTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ApiServer
import stubs.server.Node
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** The homework screens and their editor, opened from the notifications' intents, against the API replacement. */
@RunWith(RobolectricTestRunner::class)
class HomeworkScreenTest {

    companion object {
        @ClassRule @JvmField
        val api = ServerRule()

        val server get() = api.server
    }

    private val app = AppDriver()

    /** The sent homeworks and the uploads as seeded; put back after each test. */
    private lateinit var saved: List<Any?>

    @Before
    fun save() {
        saved = server.withState { listOf("homeworks", "uploads").map { ApiServer.toJson(server.list(it)) } }
    }

    @After
    fun restore() {
        server.withState {
            listOf("homeworks", "uploads").forEachIndexed { i, key ->
                @Suppress("UNCHECKED_CAST")
                server.list(key).apply { clear(); addAll(ApiServer.toTree(saved[i] as kotlinx.serialization.json.JsonElement) as List<Node>) }
            }
        }
    }

    /** Anna opens the notification [action] with [extra] = [id]; the editor of the screen [screen]. */
    private fun open(action: String, extra: String, id: Int, screen: Int, question: String): HomeworkEditFragment {
        App.instance.authToken = "token-anna"
        app.start(Intent(action).putExtra(extra, id), screen)
        val editor = app.screen().childFragmentManager.findFragmentById(R.id.homeworkEditFragment) as HomeworkEditFragment
        idleUntil { question in question(editor) }
        assertTrue(question(editor), question in question(editor))
        return editor
    }

    private fun openTodo(id: Int, question: String) =
        open("NOTIFICATION_ACTION_HOMEWORK_TODO", "homeworkTodoId", id, R.id.homeworkTodoScreen, question)

    private fun question(editor: HomeworkEditFragment): String {
        val webView = editor.view?.findViewById<WebView>(R.id.questionWebView) ?: return ""
        return shadowOf(webView).lastLoadDataWithBaseURL?.data.orEmpty()
    }

    private fun send(editor: HomeworkEditFragment) = editor.binding.answerButtonsBinding.buttonAnswerEnd.performClick()

    private fun posts(from: Int) = server.requests.drop(from).filter { it.startsWith("POST") || it.startsWith("PATCH") }

    /** Anna's sent homework for the to-do [todoId]. */
    private fun sent(todoId: Int): Node? = server.withState { server.list("homeworks").firstOrNull { it["userId"] == 1 && it["sourceId"] == todoId } }

    @Suppress("UNCHECKED_CAST")
    private fun userData(todoId: Int) = sent(todoId)?.get("userData") as Node?

    /** The to-dos of a homework list the server gives Anna ("homeworks" or "homeworks/pending"). */
    private fun listed(path: String): List<Any?> {
        val connection = URL(server.baseUrl.trimEnd('/') + "/" + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer token-anna")
        val answer = ApiServer.toTree(kotlinx.serialization.json.Json.parseToJsonElement(connection.inputStream.reader().readText())) as Node
        @Suppress("UNCHECKED_CAST")
        return (answer["items"] as List<Node>).filter { it["type"] == "HOMEWORK_TODO" }.map { (it["data"] as Node)["id"] }
    }

    /** The messages the screen shows over itself. */
    private fun shown() = visibleTexts(app.screen().requireView())

    @Test
    fun homeworkIntentShowsTheReviewedAnswerWhoseEditIsSavedAndTheScreenGoesBack() {
        val editor = open("NOTIFICATION_ACTION_HOMEWORK", "homeworkId", 8001, R.id.homeworkScreen, "Write three sentences about your city")
        idleUntil { "Good start: add a sentence about the weather." in shown() }
        assertTrue(shown().toString(), "Good start: add a sentence about the weather." in shown())
        assertEquals("Kyiv is big. It has many parks. I live near the river.", shadowOf(editor.binding.webView).lastLoadDataWithBaseURL?.data)
        editor.binding.buttonEditMessage.performClick()
        assertEquals("Kyiv is big. It has many parks. I live near the river.", editor.binding.editMessage.text.toString())
        editor.binding.editMessage.setText("Kyiv is big. It has many parks. It is sunny in summer.")
        val asked = server.requests.size
        send(editor)
        app.waitFor(R.id.mainScreen)
        assertEquals(listOf("PATCH homeworks/8001"), posts(asked))
        assertEquals("Kyiv is big. It has many parks. It is sunny in summer.", userData(8103)?.get("text"))
        assertEquals("SENT", sent(8103)?.get("status"))
    }
}
