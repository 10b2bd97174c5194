/*
 * Tests the homework editor under Robolectric. Each test signs in and starts the activity with a
 * notification intent. It then waits until the question shows in the editor's web view, works the
 * editor's widgets, and checks both the requests the stub server logged and the records it now
 * holds. One server serves the whole class, so the homeworks and uploads lists are copied out
 * before each test and put back after it. Each test counts the logged requests just before
 * sending, so only the requests the send caused are compared.
 */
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
import java.nio.ByteBuffer
import java.nio.ByteOrder
import android.media.MediaFormat
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import java.net.HttpURLConnection
import java.net.URL

/** The homework screens and their editor, opened from the notifications' intents, against the API replacement. */
@RunWith(RobolectricTestRunner::class)
class HomeworkScreenTest {

    /**
     * The class rule starts one server for all tests in the class, which is why each test's
     * changes to its lists are undone by hand in restore.
     */
    companion object {
        @ClassRule @JvmField
        val api = ServerRule()

        /**
         * A getter, so every access reads the rule's current server rather than a value captured
         * once.
         */
        val server get() = api.server
    }

    /**
     * Used to start the activity with an intent, wait for a navigation destination and reach the
     * current screen fragment.
     */
    private val app = AppDriver()

    /** The sent homeworks and the uploads as seeded; put back after each test. */
    private lateinit var saved: List<Any?>

    /**
     * Snapshots the two lists as JSON in the order homeworks then uploads; restore reads them back
     * by that same index.
     */
    @Before
    fun save() {
        saved = server.withState { listOf("homeworks", "uploads").map { ApiServer.toJson(server.list(it)) } }
    }

    @After
    fun restore() {
        // Each live list is emptied and refilled in place from the snapshot at its index (0 is
        // homeworks, 1 is uploads), inside withState like every other access to the server state.
        server.withState {
            listOf("homeworks", "uploads").forEachIndexed { i, key ->
                @Suppress("UNCHECKED_CAST")
                server.list(key).apply { clear(); addAll(ApiServer.toTree(saved[i] as kotlinx.serialization.json.JsonElement) as List<Node>) }
            }
        }
    }

    /** Anna opens the notification [action] with [extra] = [id]; the editor of the screen [screen]. */
    private fun open(action: String, extra: String, id: Int, screen: Int, question: String): HomeworkEditFragment {
        // Signs in before the activity starts, then starts it with the notification intent
        // carrying the id under the extra's key.
        api.signIn("token-anna")
        app.start(Intent(action).putExtra(extra, id), screen)
        // The editor is a child fragment of the screen, found by its container id; the cast fails
        // the test if another fragment is there.
        val editor = app.screen().childFragmentManager.findFragmentById(R.id.homeworkEditFragment) as HomeworkEditFragment
        // Polls until the question has loaded, then asserts with the loaded text as the message,
        // so a timeout shows what was there instead.
        idleUntil { question in question(editor) }
        assertTrue(question(editor), question in question(editor))
        return editor
    }

    private fun openTodo(id: Int, question: String) =
        open("NOTIFICATION_ACTION_HOMEWORK_TODO", "homeworkTodoId", id, R.id.homeworkTodoScreen, question)

    private fun question(editor: HomeworkEditFragment): String {
        // Returns an empty string while the editor has no view or web view yet, so idleUntil can
        // poll this before the editor is built.
        val webView = editor.view?.findViewById<WebView>(R.id.questionWebView) ?: return ""
        // Robolectric's shadow keeps the last loadDataWithBaseURL call; its data is the HTML the
        // editor loaded.
        return shadowOf(webView).lastLoadDataWithBaseURL?.data.orEmpty()
    }

    /**
     * Send is the end button of the editor's shared answer buttons.
     */
    private fun send(editor: HomeworkEditFragment) = editor.binding.answerButtonsBinding.buttonAnswerEnd.performClick()

    /**
     * Keeps only writes after index from: with from = 10 and entries 10 and 11 being a GET and
     * "POST homeworks_todo/8102", just the POST is returned.
     */
    private fun posts(from: Int) = server.requests.drop(from).filter { it.startsWith("POST") || it.startsWith("PATCH") }

    /** Anna's sent homework for the to-do [todoId]. */
    private fun sent(todoId: Int): Node? = server.withState { server.list("homeworks").firstOrNull { it["userId"] == 1 && it["sourceId"] == todoId } }

    /**
     * Null until the user has sent something for the to-do; the answer's text, photos and audio
     * sit under userData.
     */
    @Suppress("UNCHECKED_CAST")
    private fun userData(todoId: Int) = sent(todoId)?.get("userData") as Node?

    /** The to-dos of a homework list the server gives Anna ("homeworks" or "homeworks/pending"). */
    private fun listed(path: String): List<Any?> {
        // Asks the server directly over HTTP with the user's bearer token, not through the app, so
        // the server's own pending and sent lists are checked.
        val connection = URL(server.baseUrl.trimEnd('/') + "/" + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer token-anna")
        // The JSON is turned into the server's Node tree; each HOMEWORK_TODO item yields the id
        // inside its data.
        val answer = ApiServer.toTree(kotlinx.serialization.json.Json.parseToJsonElement(connection.inputStream.reader().readText())) as Node
        @Suppress("UNCHECKED_CAST")
        return (answer["items"] as List<Node>).filter { it["type"] == "HOMEWORK_TODO" }.map { (it["data"] as Node)["id"] }
    }

    /** [seconds] of silence, as the recorder writes the microphone's sound (Robolectric's writes nothing). */
    private fun writeRecording(file: File, seconds: Int) {
        // Mono 16-bit samples at 8000 per second take 16000 bytes a second, so 2 seconds are 32000
        // zero bytes of silence.
        val pcm = ByteArray(16000 * seconds)
        // The 44-byte WAV header: the RIFF size is 36 plus the data, the whole file less its first
        // 8 bytes; format 1 is PCM with one channel, 8000 Hz, 16000 bytes a second, 2-byte frames
        // and 16 bits.
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + pcm.size).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(pcm.size)
        // Header and samples go out in one write, replacing whatever the file held.
        file.writeBytes(header.array() + pcm)
    }

    /** The messages the screen shows over itself. */
    private fun shown() = visibleTexts(app.screen().requireView())

    @Test
    fun homeworkIntentShowsTheReviewedAnswerWhoseEditIsSavedAndTheScreenGoesBack() {
        // Homework 8001 already has an answer and a comment on it. Editing and sending patches
        // that same homework, and the stored record, whose sourceId is 8103, takes the new text
        // and the status SENT.
        val editor = open("NOTIFICATION_ACTION_HOMEWORK", "homeworkId", 8001, R.id.homeworkScreen, "Write three sentences about your city")
        idleUntil { "Good start: add a sentence about the weather." in shown() }
        assertTrue(shown().toString(), "Good start: add a sentence about the weather." in shown())
        assertEquals("Kyiv is big. It has many parks. I live near the river.", shadowOf(editor.binding.webView).lastLoadDataWithBaseURL?.data)
        editor.binding.buttonEditMessage.performClick()
        assertEquals("Kyiv is big. It has many parks. I live near the river.", editor.binding.editMessage.text.toString())
        editor.binding.editMessage.setText("Kyiv is big. It has many parks. It is sunny in summer.")
        // Counting the requests here makes posts return only what the send caused.
        val asked = server.requests.size
        send(editor)
        // A successful send leaves the editor for the main screen.
        app.waitFor(R.id.mainScreen)
        assertEquals(listOf("PATCH homeworks/8001"), posts(asked))
        assertEquals("Kyiv is big. It has many parks. It is sunny in summer.", userData(8103)?.get("text"))
        assertEquals("SENT", sent(8103)?.get("status"))
    }

    @Test
    fun todoIntentSendsTheTextAnswerWithItsCodeAndTheServerListsItAsSent() {
        // Before the answer the server lists to-do 8102 as pending; after it, the to-do is listed
        // under homeworks and no longer under pending.
        assertTrue(8102 in listed("homeworks/pending"))
        val editor = openTodo(8102, "Describe your workplace")
        // This to-do asks for a code, so its code field is shown.
        assertTrue(editor.binding.qrCodeInput.isShown)
        editor.binding.editMessage.setText(" An office with a big window. ")
        editor.binding.qrCodeInput.setText("4321")
        val asked = server.requests.size
        send(editor)
        app.waitFor(R.id.mainScreen)
        assertEquals(listOf("POST homeworks_todo/8102"), posts(asked))
        // The spaces around the typed answer are gone in the stored text.
        assertEquals("An office with a big window.", userData(8102)?.get("text"))
        assertTrue(8102 in listed("homeworks"))
        assertTrue(8102 !in listed("homeworks/pending"))
    }

    @Test
    fun aPickedPhotoAndOneTakenAreUploadedAndSentWithTheAnswer() {
        val editor = openTodo(8102, "Describe your workplace")
        editor.binding.editMessage.setText("My desk")
        editor.binding.qrCodeInput.setText("4321")
        // The shadow activity records the activities started for a result and can feed results
        // back to them.
        val activity = shadowOf(app.activity)
        editor.binding.imageSelectPhoto.performClick()
        val picker = activity.nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val picked = Uri.fromFile(File.createTempFile("desk", ".jpg").apply { writeText("a desk") })
        // Returning the picked file's URI as the result's data adds the first photo.
        activity.receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
        idleUntil { editor.photos.size == 1 }
        // With the camera permission granted, no permission request stands before the capture
        // intent; the intent is started asynchronously, so the test polls for it.
        shadowOf(app.activity.application).grantPermissions(android.Manifest.permission.CAMERA)
        editor.binding.imageTakePhoto.performClick()
        idleUntil { activity.peekNextStartedActivityForResult() != null }
        val camera = activity.nextStartedActivityForResult
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // Robolectric's camera writes nothing, so the test fills the editor's photo file itself
        // and returns RESULT_OK with no data.
        editor.photoFile!!.writeText("a window")
        activity.receiveResult(camera.intent, Activity.RESULT_OK, null)
        idleUntil { editor.photos.size == 2 }
        // The title counts both photos against the limit of five.
        assertEquals("Photos: 2 of 5", editor.binding.textTitlePhotos.text.toString())
        val asked = server.requests.size
        send(editor)
        idleUntil { sent(8102) != null }
        // Each photo is uploaded on its own before the answer that refers to them, two uploads
        // then one to-do post.
        assertEquals(listOf("POST upload/exercises", "POST upload/exercises", "POST homeworks_todo/8102"), posts(asked))
        @Suppress("UNCHECKED_CAST")
        assertEquals(2, (userData(8102)?.get("photos") as List<Node>).size)
    }

    @Test
    fun anAudioAnswerIsRecordedStoppedPlayedResetRecordedAgainAndSent() {
        // The record-audio permission is granted on the application, so the record button starts
        // recording without a prompt.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        // The device's decoder of plain sound, which Robolectric lacks: it passes the sound on.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.raw.decoder").setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_RAW) }).build()).build())
        // The decoder copies each input buffer straight into its output, so the raw samples pass
        // through unchanged.
        ShadowMediaCodec.addDecoder("test.raw.decoder", ShadowMediaCodec.CodecConfig(64000, 64000) { input, output -> output.put(input) })
        val editor = openTodo(8101, "Record how you greet a colleague")
        assertTrue(editor.binding.buttonRecord.isShown)
        // One take: a tap starts recording, the WAV is written into the file the editor creates,
        // and a second tap stops it, leaving the state STOPPED.
        fun record(seconds: Int) {
            editor.binding.buttonRecord.performClick()
            idleUntil { editor.state == HomeworkEditFragment.State.RECORDING }
            writeRecording(editor.createRecordingFile(), seconds)
            editor.binding.buttonRecord.performClick()
            assertEquals(HomeworkEditFragment.State.STOPPED, editor.state)
        }
        // Long enough that it is still playing, however slow the machine, when it is stopped.
        record(120)
        // Once something is recorded, the same button plays it, and a tap during play stops it
        // back to STOPPED.
        editor.binding.buttonRecord.performClick()
        idleUntil { editor.state == HomeworkEditFragment.State.PLAYING }
        assertEquals(HomeworkEditFragment.State.PLAYING, editor.state)
        editor.binding.buttonRecord.performClick()
        assertEquals(HomeworkEditFragment.State.STOPPED, editor.state)
        // Delete drops the recording: the state is READY and no recorded file is kept.
        editor.binding.buttonDelete.performClick()
        assertEquals(HomeworkEditFragment.State.READY, editor.state)
        assertEquals(null, editor.recordedFile)
        record(2)
        val asked = server.requests.size
        send(editor)
        app.waitFor(R.id.mainScreen)
        // Only the second recording is uploaded, once, before the to-do answer.
        assertEquals(listOf("POST upload/exercises", "POST homeworks_todo/8101"), posts(asked))
        // The answer's audio url lies under the server's uploads/exercises path.
        @Suppress("UNCHECKED_CAST")
        assertTrue(((userData(8101)?.get("audio") as Node)["url"] as String).startsWith("uploads/exercises/"))
    }

    @Test
    fun aWrongCodeOrAnEmptyAnswerShowsTheServersErrorAndTheScreenStaysTillSkipped() {
        val editor = openTodo(8102, "Describe your workplace")
        editor.binding.editMessage.setText("An office")
        // With the wrong code 1234, the server's error text is shown over the screen.
        editor.binding.qrCodeInput.setText("1234")
        send(editor)
        idleUntil { "The code is wrong" in shown() }
        assertTrue(shown().toString(), "The code is wrong" in shown())
        // An answer of spaces alone counts as empty, even with the right code 4321.
        editor.binding.editMessage.setText("  ")
        editor.binding.qrCodeInput.setText("4321")
        send(editor)
        idleUntil { "Please write your answer" in shown() }
        assertTrue(shown().toString(), "Please write your answer" in shown())
        // Both refusals keep the to-do screen open and store nothing.
        assertEquals(R.id.homeworkTodoScreen, app.activity.navController.currentDestination?.id)
        assertEquals(null, sent(8102))
        // Skip leaves it unanswered.
        editor.binding.answerButtonsBinding.buttonAnswerStart.performClick()
        app.waitFor(R.id.mainScreen)
        assertEquals(null, sent(8102))
    }

    @Test
    fun aDoubleTapOnSendSendsOnce() {
        val editor = openTodo(8102, "Describe your workplace")
        editor.binding.editMessage.setText("An office")
        editor.binding.qrCodeInput.setText("4321")
        val asked = server.requests.size
        // The second tap comes while the first send is running.
        send(editor)
        send(editor)
        app.waitFor(R.id.mainScreen)
        // Idles once more so a late second request would be logged before the count.
        idleUntil { true }
        assertEquals(listOf("POST homeworks_todo/8102"), posts(asked))
    }
}
