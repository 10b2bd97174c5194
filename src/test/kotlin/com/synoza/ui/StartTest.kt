package com.synoza.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import app.helpers.SessionHelper
import com.diya.pochatok.R
import com.synoza.App
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The app started as a phone starts it, against the API replacement. The first test is also the
 * README's start: it saves what the screen shows under target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    companion object {
        @ClassRule @JvmField
        val api = ServerRule()

        val server get() = api.server

        /**
         * Runs the main looper until [done] holds, as network answers come in on other threads.
         * Each turn lets time pass and runs the windows' pre-draw listeners, as a phone's next frame
         * would (screens wait for one before their first draw).
         */
        fun idleUntil(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < end) {
                WindowManagerGlobal.getInstance().windowViews.forEach { it.viewTreeObserver.dispatchOnPreDraw() }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                Thread.sleep(10)
            }
            shadowOf(Looper.getMainLooper()).idle()
        }

        fun visibleTexts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() } ?: view.hint?.toString())
            else -> emptyList()
        }
    }

    @Test
    fun withoutTokenShowsCheckEmailScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { activity.navController.currentDestination?.id == R.id.checkEmailScreen }
        assertEquals(R.id.checkEmailScreen, activity.navController.currentDestination?.id)

        val root = activity.window.decorView
        val out = File("target/start").apply { mkdirs() }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(out, "texts.txt").writeText(visibleTexts(root).joinToString("\n"))
    }

    @Test
    fun withSavedTokenAsksServerForUserInfo() {
        // A token the server no longer knows: the user info is refused, and the app signs out.
        App.instance.authToken = "stale-token"
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { "GET userInfo" in server.requests && activity.navController.currentDestination?.id == R.id.checkEmailScreen }
        assertTrue("GET userInfo" in server.requests)
        assertEquals(R.id.checkEmailScreen, activity.navController.currentDestination?.id)
        assertEquals("", App.instance.authToken)
    }

    @Test
    fun refusedSessionUploadStoresCurrentSessionOnce() {
        api.signIn("token-boris")
        val store = SessionHelper.getSessionStore()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil { store.read()?.size == 1 }
        controller.pause().stop()
        idleUntil { store.read()?.any { it.end > it.start } == true }
        // The token is no longer valid when the app comes back, so the upload is refused.
        val boris = server.withState { server.list("users").first { it["token"] == "token-boris" } }
        server.withState { boris["token"] = "token-boris-revoked" }
        controller.restart().resume()
        idleUntil { (store.read()?.size ?: 0) > 1 }
        server.withState { boris["token"] = "token-boris" }
        assertEquals(2, store.read()?.size)
    }
}
