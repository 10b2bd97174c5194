/*
 * Builds Firebase RemoteMessages from a type, a JSON data string and a user id, and hands them
 * straight to MyFirebaseMessagingService.onMessageReceived. What was posted is then read from the
 * shadow NotificationManager, where each notification is tagged by its upper-case type and
 * numbered by its payload's id. A tap replays a notification's content intent through AppDriver,
 * which starts MainActivity and waits for the given destination. The API replacement lives for the
 * whole class, so the lists tests add to are cleared after each test. Tests that push to a user
 * save that user's session first.
 */
package com.synoza.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import app.news.NewsPopup
import com.diya.pochatok.R
import com.google.firebase.messaging.RemoteMessage
import com.synoza.App
import com.synoza.ui.AppDriver
import com.synoza.ui.ServerRule
import com.synoza.ui.StartTest.Companion.idleUntil
import com.synoza.ui.StartTest.Companion.visibleTexts
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Push messages handed to MyFirebaseMessagingService become notifications whose taps open their screens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushNotificationsTest {

    companion object {
        @ClassRule @JvmField
        val api = ServerRule()

        val server get() = api.server

        /**
         * The sender of homework messages; the notification bodies begin with this name.
         */
        const val OLENA = """{"id":7,"name":"Olena"}"""
    }

    private val app = AppDriver()
    private val manager get() = App.instance.getSystemService(NotificationManager::class.java)

    /**
     * Tests add news items and tokens to the shared server, and clearing both keeps them from
     * reaching the next test.
     */
    @After
    fun restore() = server.withState { listOf("news", "firebaseTokens").forEach { server.list(it).clear() } }

    /**
     * Signs in the user whose id is 1, which is push's default userId.
     */
    private fun signIn() = api.signIn("token-anna")

    /** The message as the device hands it to the service. */
    private fun push(type: String?, data: String?, userId: String? = "1") {
        // A field is added only when its value is non-null, so a message can lack its type, its
        // data or its user id entirely.
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com").apply {
            type?.let { addData("type", it) }
            data?.let { addData("data", it) }
            userId?.let { addData("userId", it) }
        }.build()
        // A fresh service for each message; most tests read the notification right after this
        // returns.
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(message)
    }

    private fun posted(tag: String, id: Int): Notification? = shadowOf(manager).getNotification(tag, id)

    private fun Notification.text(key: String) = extras.getCharSequence(key)?.toString()

    /** A tap on [notification]: its content intent starts MainActivity, which shows [destination]. */
    private fun tap(notification: Notification, destination: Int) =
        app.start(shadowOf(notification.contentIntent).savedIntent, destination)

    /**
     * A news payload whose picture is read from [image], here a file URI.
     */
    private fun news(id: Int, image: String) =
        """{"id":$id,"name":"Summer school","content":"Lessons by the sea","image":{"name":"news.png","url":"$image"},"url":""}"""

    @Test
    fun eventPushIsShownOnceWithItsMeetingAndItsTapOpensTheEvent() {
        signIn()
        val event = """{"id":501,"name":"Speaking club: travel","currency":"uah","price":0,"date":1898953200000,
            "description":"","persons":10,"tags":null,"registeredPersons":2,"registeredUserEvents":0,"userEventsLimit":0,
            "lessonMaterialsUrl":"","online":true,"meetingUrl":"https://meet.example/events/501","interested":false,"purchased":false}"""
        // The type is matched in any case, and a repeat replaces the earlier notification.
        push("event", event)
        push("EVENT", event)
        assertEquals(1, shadowOf(manager).size())
        // The notification is tagged in upper case whatever case the type came in, and it is
        // numbered by the event's id.
        val notification = posted("EVENT", 501)!!
        assertEquals("New event: Speaking club: travel", notification.text(Notification.EXTRA_TITLE))
        assertEquals("Go to website", notification.actions.single().title)
        // The action's pending intent carries the meeting URL as its data.
        assertEquals("https://meet.example/events/501", shadowOf(notification.actions.single().actionIntent).savedIntent.dataString)

        tap(notification, R.id.eventDetailsScreen)
        idleUntil { "Speaking club: travel" in app.texts() }
        assertTrue(app.texts().toString(), "Speaking club: travel" in app.texts())
    }

    @Test
    fun newsPushShowsItsPictureOrOnlyTextAndItsTapOpensTheNewsPopup() {
        signIn()
        // A 40 by 20 PNG in a temporary file gives the first news message a picture it can load;
        // the second message points at a file that does not exist.
        val png = File.createTempFile("news", ".png").apply {
            outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // This is also the server's news item 71, which the tap below opens in the popup.
        server.withState {
            server.list("news") += mutableMapOf("id" to 71, "subjectId" to 1, "name" to "Summer school", "content" to "Lessons by the sea",
                "image" to mutableMapOf("name" to "news.png", "url" to png.toURI().toString()), "url" to "")
        }
        push("NEWS", news(71, png.toURI().toString()))
        push("NEWS", news(72, "file:///no/such/news.png"))
        // News notifications are awaited rather than read at once, unlike the other kinds here.
        idleUntil { posted("NEWS", 71) != null && posted("NEWS", 72) != null }

        val withPicture = posted("NEWS", 71)!!
        assertEquals("News: Summer school", withPicture.text(Notification.EXTRA_TITLE))
        // With a picture, the notification gets a large icon and carries the content as summary
        // text. Without one, it has no icon and the content is its big text.
        assertNotNull(withPicture.getLargeIcon())
        assertEquals("Lessons by the sea", withPicture.text(Notification.EXTRA_SUMMARY_TEXT))
        val textOnly = posted("NEWS", 72)!!
        assertNull(textOnly.getLargeIcon())
        assertEquals("Lessons by the sea", textOnly.text(Notification.EXTRA_BIG_TEXT))

        tap(withPicture, R.id.mainScreen)
        // The popup is looked up by its class's simple name, used as its fragment tag.
        val popup = { app.activity.supportFragmentManager.findFragmentByTag(NewsPopup::class.simpleName)?.view }
        idleUntil { popup()?.let { "Summer school" in visibleTexts(it) } == true }
        assertTrue("Summer school" in visibleTexts(popup()!!))
    }

    @Test
    fun homeworkPushIsTitledByItsKindAndItsTapOpensTheHomework() {
        signIn()
        // An EXERCISE homework that has a deck is titled by the deck's name, and a HOMEWORK_TODO
        // one by its kind; the status REVIEWED shows as Reviewed in both.
        push("HOMEWORK", """{"homework":{"id":8002,"status":"REVIEWED","type":"EXERCISE"},"deck":{"id":1005,"name":"Airport"},"user":$OLENA}""")
        push("HOMEWORK", """{"homework":{"id":8001,"status":"REVIEWED","type":"HOMEWORK_TODO"},"user":$OLENA}""")
        assertEquals("Homework on Airport: Reviewed", posted("HOMEWORK", 8002)!!.text(Notification.EXTRA_TITLE))
        val notification = posted("HOMEWORK", 8001)!!
        assertEquals("Homework to do: Reviewed", notification.text(Notification.EXTRA_TITLE))
        assertEquals("Olena has looked at your homework answer", notification.text(Notification.EXTRA_BIG_TEXT))

        tap(notification, R.id.homeworkScreen)
        // The homework screen receives the pushed id as its homeworkId argument.
        assertEquals(8001, app.screen().requireArguments().getInt("homeworkId"))
    }

    @Test
    fun homeworkTodoPushTapOpensTheTodo() {
        signIn()
        push("HOMEWORK_TODO", """{"id":8101,"user":$OLENA}""")
        val notification = posted("HOMEWORK_TODO", 8101)!!
        assertEquals("New homework to do", notification.text(Notification.EXTRA_TITLE))
        assertEquals("Olena has set you a new homework", notification.text(Notification.EXTRA_BIG_TEXT))

        tap(notification, R.id.homeworkTodoScreen)
        assertEquals(8101, app.screen().requireArguments().getInt("homeworkTodoId"))
    }

    @Test
    fun testPushNeedsNoUserAndPaymentsShowWholeHryvniasWithoutDecimals() {
        // With no sign-in and no user id, a TEST message is still posted, under id 0; its payload
        // carries no id.
        push("TEST", """{"name":"Hello from the school","description":""}""", userId = null)
        val test = posted("TEST", 0)!!
        assertEquals("Hello from the school", test.text(Notification.EXTRA_BIG_TEXT))
        // App.onCreate made the five channels; the test message goes to the events one.
        assertEquals(5, manager.notificationChannels.size)
        assertEquals("Events", manager.getNotificationChannel(test.channelId).name)

        signIn()
        val payment = """{"id":%d,"createdAt":0,"name":"Lessons","type":"SUBJECT","typeId":1,"currency":"%s","price":%s,
            "untilDate":1898953200000,"status":"approved","statusDate":0}"""
        // 150.0 hryvnias show as 150 UAH, while 12.5 dollars keep two decimals as 12.50 USD.
        push("PAYMENT", payment.format(31, "uah", "150.0"))
        push("PAYMENT", payment.format(32, "usd", "12.5"))
        assertEquals("Payment: Lessons", posted("PAYMENT", 31)!!.text(Notification.EXTRA_TITLE))
        assertTrue(posted("PAYMENT", 31)!!.text(Notification.EXTRA_BIG_TEXT)!!.startsWith("150 UAH, paid until "))
        assertTrue(posted("PAYMENT", 32)!!.text(Notification.EXTRA_BIG_TEXT)!!.startsWith("12.50 USD, paid until "))
    }

    @Test
    fun pushesForNobodyOrAnotherUserOrOfNoKnownTypeAreDropped() {
        val todo = """{"id":8101,"user":$OLENA}"""
        // Each of these is dropped. The first comes before any sign-in, and the next three name
        // another user, a non-numeric id or nobody. The last three lack a type, lack data, or have
        // a type with no notification.
        push("HOMEWORK_TODO", todo)
        signIn()
        push("HOMEWORK_TODO", todo, userId = "2")
        push("HOMEWORK_TODO", todo, userId = "anna")
        push("HOMEWORK_TODO", todo, userId = null)
        push(null, todo)
        push("HOMEWORK_TODO", null)
        push("LESSON", todo)
        assertEquals(0, shadowOf(manager).size())

        // A notification intent without its id is taken and changes nothing.
        app.start(Intent("NOTIFICATION_ACTION_NEWS"), R.id.mainScreen)
        assertNull(app.activity.intent)
        assertNull(app.activity.supportFragmentManager.findFragmentByTag(NewsPopup::class.simpleName))
    }

    @Test
    fun newTokenReplacesTheUsersOldOneOnceAndIsRefusedWithoutAUser() {
        // Requests from before start belong to earlier work, so sends counts only this test's
        // PATCH firebaseTokens requests.
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        val start = server.requests.size
        fun sends() = server.requests.drop(start).count { it == "PATCH firebaseTokens" }
        fun tokens() = server.withState { server.list("firebaseTokens").map { it["userId"] to it["token"] } }
        // The token the app keeps in its preferences, empty when none is kept.
        fun stored() = App.instance.sp.getString("firebase_token", "")

        service.onNewToken("device-1")
        // Without a signed-in user the token is still sent once, but the server stores nothing and
        // the app keeps nothing.
        idleUntil { sends() == 1 }
        assertEquals(emptyList<Any>(), tokens())
        assertEquals("", stored())

        signIn()
        // A second token before the first is sent cancels the first send.
        service.onNewToken("device-2")
        service.onNewToken("device-3")
        idleUntil { stored() == "device-3" }
        service.onNewToken("device-4")
        idleUntil { stored() == "device-4" }
        // Three sends reached the server, for device-1, device-3 and device-4; device-2 never
        // arrived.
        assertEquals(3, sends())
        // The user still has a single token, the last one, so each send replaced the one before
        // it.
        assertEquals(listOf(1 to "device-4"), tokens())
    }
}
