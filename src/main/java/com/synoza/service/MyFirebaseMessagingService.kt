/*
 * Receives push messages, filters them, and turns each supported kind into a localized system
 * notification that opens MainActivity with the item's id. onMessageReceived logs every message
 * and drops those that lack a type or payload or that arrive while notifications are off. It shows
 * TEST messages directly; for other kinds, the message's userId must match the signed-in user
 * before it dispatches by type to a show method. Each show method decodes the JSON payload with
 * App.json, formats text in the app's chosen locale, and posts under a fixed tag with the item id
 * as notification id. News messages start an image load through Glide, and the companion function
 * builds the news notification from a bitmap or null, while onNewToken swaps the stored token
 * scope for a fresh one running the token sender.
 */
package com.synoza.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import app.util2.FirebaseTokenSender
import com.bumptech.glide.Glide
import com.diya.pochatok.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.synoza.App
import com.synoza.models.Event
import com.synoza.models.News
import com.synoza.models.Payment
import com.synoza.models.TestNotification
import com.synoza.models.notifications.HomeworkNotification
import com.synoza.models.notifications.HomeworkTodoNotification
import com.synoza.ui.MainActivity
import app.common.NotificationChannelType
import diagnostics.Diagnostics
import extensions.format
import app.helpers.AppPreferences
import app.helpers.FileLogger
import app.helpers.ReadStateSync
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.notifications.NewsImageTarget
import scopes.TokenScopeHolder
import types.NotificationType

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Wraps the base context in a configuration whose locale comes from AppPreferences, so every
     * getString in this service resolves in the app's chosen language rather than the device's.
     * The wrapping has to happen before super.attachBaseContext, since that call fixes the context
     * the service uses from then on.
     */
    override fun attachBaseContext(base: Context) {
        val configuration = Configuration(base.resources.configuration)
        configuration.setLocale(Locale(AppPreferences.language.languageCode))
        val context = base.createConfigurationContext(configuration)
        super.attachBaseContext(context)
    }

    override fun onDeletedMessages() {
        FileLogger.logMessage("MyFirebaseMessagingService.onDeletedMessages was called")
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val remoteNotification = message.notification
        val notificationString = if (remoteNotification == null) {
            "null"
        } else {
            "Notification(title=${remoteNotification.title}, body=${remoteNotification.body})"
        }
        // Logging comes before any filtering, so messages that are dropped later still leave a
        // trace; of the notification part only title and body are written.
        FileLogger.logMessage("MyFirebaseMessagingService.onMessageReceived: data=${message.data} notification=$notificationString")

        val data = message.data
        // Both the type and data keys are required; a message lacking either ends here, after the
        // log line, without any notification.
        val type = data["type"] ?: return
        val content = data["data"] ?: return
        // Matching is by upper-cased enum name: type "event" finds EVENT, while "foo" falls back
        // to UNKNOWN and reaches the else branch of the dispatch below.
        val notificationType = NotificationType.values().find {
            it.name == type.uppercase()
        } ?: NotificationType.UNKNOWN
        // When notifications are turned off for the app, nothing is decoded or shown.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            return
        }

        // TEST is handled before the user check, so a test message appears even when no user is
        // signed in.
        if (notificationType == NotificationType.TEST) {
            // decodeFromString throws on a payload that does not match the model; nothing here
            // catches it, so the exception leaves onMessageReceived, and the same holds in every
            // show method.
            val testNotification =
                App.json.decodeFromString(TestNotification.serializer(), content)
            val date = SimpleDateFormat("dd MMM", AppPreferences.language.locale).format(
                System.currentTimeMillis()
            )
            val time =
                SimpleDateFormat("HH:mm", AppPreferences.language.locale).format(
                    System.currentTimeMillis())
            // The title reuses the event description string filled with the current date and time,
            // and the decoded name becomes the expanded body text.
            val title =
                getString(R.string.notification_event_description, date, time)
            val notification = NotificationCompat.Builder(
                this,
                NotificationChannelType.EVENTS.channelId
            ).also {
                it.setSmallIcon(R.drawable.ic_notification_small)
                it.color = ContextCompat.getColor(this, R.color.colorCompany)
                it.setContentTitle(title)
                it.setStyle(NotificationCompat.BigTextStyle().bigText(testNotification.name))
                it.priority = NotificationCompat.PRIORITY_DEFAULT
                it.setAutoCancel(true)
            }.build()
            // Tag TEST with the fixed id 0 means each new test notification replaces the previous
            // one instead of stacking.
            NotificationManagerCompat.from(this).notify("TEST", 0, notification)
            FileLogger.logMessage("MyFirebaseMessagingService.showTestNotification: done")
            return
        }

        // The target user id must be present and numeric: "42" parses, while "abc" or an absent
        // key ends handling.
        val userIdString = data["userId"] ?: return
        val userId = userIdString.toIntOrNull() ?: return
        // Only whether the auth token is empty goes into the log, never its value.
        val authTokenState = if (AppPreferences.authToken.isEmpty()) "<empty>" else "<hidden>"
        FileLogger.logMessage("MyFirebaseMessagingService.onMessageReceived: Preferences: authToken: $authTokenState, userId: ${AppPreferences.userId}")
        // A message is shown only to a signed-in user whose stored id equals the message's; with
        // stored id 7, a message for user 42 is ignored.
        if (AppPreferences.authToken.isEmpty() || AppPreferences.userId != userId) {
            return
        }

        when(notificationType) {
            NotificationType.EVENT -> showEventNotification(content)
            NotificationType.PAYMENT -> showPaymentNotification(content)
            NotificationType.NEWS -> showNewsNotification(content)
            NotificationType.HOMEWORK -> showHomeworkNotification(content)
            NotificationType.HOMEWORK_TODO -> showHomeworkTodoNotification(content)
            else -> Diagnostics.logUnknownType("MyFirebaseMessagingService: got an unknown message type: $type")
        }
    }


    /**
     * Builds an activity PendingIntent whose request code is the item id. FLAG_UPDATE_CURRENT
     * makes a repeat for the same action and id reuse the existing PendingIntent with the new
     * extras, while the distinct action per type keeps equal ids of different types apart.
     * FLAG_IMMUTABLE exists only from API 23, hence the version check.
     */
    fun createPendingIntent(intent: Intent, requestCode: Int): PendingIntent {
        return PendingIntent.getActivity(this, requestCode, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )
    }

    /**
     * Decodes an Event, formats its date and time in the app locale, and posts a notification
     * whose tap opens the event in MainActivity.
     */
    private fun showEventNotification(content: String) {
        val event = App.json
            .decodeFromString(Event.serializer(), content)
        val date = SimpleDateFormat("dd MMM", AppPreferences.language.locale).format(
            event.date)
        val time =
            SimpleDateFormat("HH:mm", AppPreferences.language.locale).format(event.date)
        val title = getString(R.string.notification_event_title, event.name)
        val description =
            getString(R.string.notification_event_description, date, time)
        val intent =
            Intent(this, MainActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                it.action = NotificationChannelType.EVENTS.actionName
                it.putExtra("eventId", event.id)
            }
        val pendingIntent =
            createPendingIntent(intent, event.id)
        val notification = NotificationCompat.Builder(this, NotificationChannelType.EVENTS.channelId).also {
            it.setSmallIcon(R.drawable.ic_notification_small)
            it.color = ContextCompat.getColor(this, R.color.colorCompany)
            it.setContentTitle(title)
            it.setContentIntent(pendingIntent)
            it.setStyle(NotificationCompat.BigTextStyle().bigText(description))
            it.priority = NotificationCompat.PRIORITY_DEFAULT
            it.setAutoCancel(true)
            // The meeting action is added only for a non-empty URL. Its request code is always 0,
            // but PendingIntents whose URI data differ are still distinct, so events with
            // different URLs keep separate actions.
            if (event.meetingUrl.isNotEmpty()) {
                val meetingIntent = Intent(Intent.ACTION_VIEW, Uri.parse(event.meetingUrl))
                val pendingMeetingIntent = PendingIntent.getActivity(this, 0, meetingIntent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
                it.addAction(0, getString(R.string.notification_go_to_website), pendingMeetingIntent)
            }
        }.build()
        // Tag EVENT plus the event id: a second message for the same event replaces its
        // notification rather than adding another.
        NotificationManagerCompat.from(this).notify("EVENT", event.id, notification)
        FileLogger.logMessage("MyFirebaseMessagingService.showEventNotification: done")
    }

    private fun showPaymentNotification(content: String) {
        val payment = App.json
            .decodeFromString(Payment.serializer(), content)
        val date =
            SimpleDateFormat("dd MMM", AppPreferences.language.locale).format(
                payment.untilDate)
        val title = getString(R.string.notification_payment_title, payment.name)
        // Whole-number prices in lowercase "uah" drop the fraction, so 150.0 uah shows as "150
        // UAH". Every other case, such as 150.5 uah, 150.0 usd or currency "UAH", goes through
        // format(2).
        val priceString =
            if (payment.currency == "uah" && payment.price % 1F == .0F) {
                payment.price.toInt().toString()
            } else {
                payment.price.format(2)
            }
        val currency = payment.currency.uppercase()
        val price = "$priceString $currency"
        val description =
            getString(R.string.notification_payment_description, price, date)
        val intent =
            Intent(this, MainActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                it.action = NotificationChannelType.PAYMENTS.actionName
                it.putExtra("paymentId", payment.id)
            }
        val pendingIntent =
            createPendingIntent(intent, payment.id)
        val notification = NotificationCompat.Builder(this, NotificationChannelType.PAYMENTS.channelId).also {
            it.setSmallIcon(R.drawable.ic_notification_small)
            it.color = ContextCompat.getColor(this, R.color.colorCompany)
            it.setContentTitle(title)
            it.setContentIntent(pendingIntent)
            it.setStyle(NotificationCompat.BigTextStyle().bigText(description))
            it.priority = NotificationCompat.PRIORITY_DEFAULT
            it.setAutoCancel(true)
        }.build()
        // Tag PAYMENT plus the payment id, so a repeated payment message replaces the earlier
        // notification.
        NotificationManagerCompat.from(this).notify("PAYMENT", payment.id, notification)
        FileLogger.logMessage("MyFirebaseMessagingService.showPaymentNotification: done")
    }

    private fun showNewsNotification(content: String) {
        val news = App.json
            .decodeFromString(News.serializer(), content)
        // The news item is passed to ReadStateSync.markNewsViewed as a one-item list before the
        // image load starts.
        ReadStateSync.markNewsViewed(listOf(news))
        // Glide loads asynchronously into a NewsImageTarget given the service, the news item and
        // the screen width and height, so the done line below is logged when the load is
        // requested, not when it finishes.
        Glide.with(this).asBitmap().fitCenter().load(news.image.url)
            .into(NewsImageTarget(this, news, resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels))
        FileLogger.logMessage("MyFirebaseMessagingService.showNewsNotification: done")
    }

    private fun showHomeworkNotification(content: String) {
        val homeworkNotification = App.json.decodeFromString(HomeworkNotification.serializer(), content)
        // Type ordinal 0 is an exercise, 1 is a homework todo
        val title = when (homeworkNotification.homework.type.ordinal) {
            0 -> getString(R.string.notification_homework_title_exercise, homeworkNotification.deck?.name ?: "", getString(homeworkNotification.homework.status.textRes))
            1 -> getString(R.string.notification_homework_title_homework_todo, getString(homeworkNotification.homework.status.textRes))
            else -> ""
        }
        // The filled-in resource is parsed by HtmlCompat in legacy mode, so any markup in it is
        // rendered in the notification rather than shown as literal tags.
        val description: CharSequence = when (homeworkNotification.homework.type.ordinal) {
            0 -> HtmlCompat.fromHtml(getString(R.string.notification_homework_description_exercise,
                homeworkNotification.user.name), HtmlCompat.FROM_HTML_MODE_LEGACY)
            1 -> HtmlCompat.fromHtml(getString(R.string.notification_homework_description_homework_todo,
                homeworkNotification.user.name), HtmlCompat.FROM_HTML_MODE_LEGACY)
            else -> ""
        }
        val intent =
            Intent(this, MainActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                it.action = NotificationChannelType.HOMEWORK.actionName
                it.putExtra("homeworkId", homeworkNotification.homework.id)
            }
        val pendingIntent =
            createPendingIntent(intent, homeworkNotification.homework.id)
        val notification = NotificationCompat.Builder(this, NotificationChannelType.HOMEWORK.channelId).also {
            it.setSmallIcon(R.drawable.ic_notification_small)
            it.color = ContextCompat.getColor(this, R.color.colorCompany)
            it.setContentTitle(title)
            it.setContentIntent(pendingIntent)
            it.setStyle(NotificationCompat.BigTextStyle().bigText(description))
            it.priority = NotificationCompat.PRIORITY_DEFAULT
            it.setAutoCancel(true)
        }.build()
        // Tag HOMEWORK plus the homework id, the same id used as request code and intent extra.
        NotificationManagerCompat.from(this).notify("HOMEWORK", homeworkNotification.homework.id, notification)
        FileLogger.logMessage("MyFirebaseMessagingService.showHomeworkNotification: done")
    }

    private fun showHomeworkTodoNotification(content: String) {
        val homeworkTodoNotification = App.json.decodeFromString(HomeworkTodoNotification.serializer(), content)
        val title = getString(R.string.notification_homework_todo_title)
        val description = HtmlCompat.fromHtml(getString(R.string.notification_homework_todo_description,
                homeworkTodoNotification.user.name), HtmlCompat.FROM_HTML_MODE_LEGACY)
        val intent =
            Intent(this, MainActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                it.action = NotificationChannelType.HOMEWORK_TODO.actionName
                it.putExtra("homeworkTodoId", homeworkTodoNotification.id)
            }
        val pendingIntent =
            createPendingIntent(intent, homeworkTodoNotification.id)
        val notification = NotificationCompat.Builder(this, NotificationChannelType.HOMEWORK_TODO.channelId).also {
            it.setSmallIcon(R.drawable.ic_notification_small)
            it.color = ContextCompat.getColor(this, R.color.colorCompany)
            it.setContentTitle(title)
            it.setContentIntent(pendingIntent)
            it.setStyle(NotificationCompat.BigTextStyle().bigText(description))
            it.priority = NotificationCompat.PRIORITY_DEFAULT
            it.setAutoCancel(true)
        }.build()
        NotificationManagerCompat.from(this).notify("HOMEWORK_TODO", homeworkTodoNotification.id, notification)
        FileLogger.logMessage("MyFirebaseMessagingService.showHomeworkTodoNotification: done")
    }

    /**
     * Cancels the scope left from the previous token, stopping any work still running for it; the
     * safe call makes this a no-op on the first token. A fresh scope on the main dispatcher then
     * runs the sender for the new token, and SupervisorJob keeps one failing child from cancelling
     * the scope. The scope is stored so the next token can cancel it.
     */
    override fun onNewToken(token: String) {
        TokenScopeHolder.tokenScope?.cancel()
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        scope.launch {
            FirebaseTokenSender(token)
        }
        TokenScopeHolder.tokenScope = scope
    }

    companion object {
        @JvmStatic
        fun showNewsImageNotification(service: MyFirebaseMessagingService, news: News, resource: Bitmap?) {
            val title = service.getString(R.string.notification_news_title, news.name)
            val intent =
                Intent(service, MainActivity::class.java).also {
                    it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    it.action = NotificationChannelType.NEWS.actionName
                    it.putExtra("newsId", news.id)
                }
            val pendingIntent =
                service.createPendingIntent(intent, news.id)
            val notification =
                NotificationCompat.Builder(service, NotificationChannelType.NEWS.channelId).also {
                    it.setSmallIcon(R.drawable.ic_notification_small)
                    it.color = ContextCompat.getColor(service, R.color.colorCompany)
                    it.setContentTitle(title)
                    it.setContentIntent(pendingIntent)
                    val description = news.content
                    if (resource != null) {
                        it.setLargeIcon(resource)
                        val style = NotificationCompat.BigPictureStyle()
                                .bigPicture(resource)
                                .setSummaryText(description)
                        it.setStyle(style)
                    } else {
                        it.setStyle(NotificationCompat.BigTextStyle().bigText(description))
                    }
                    it.priority = NotificationCompat.PRIORITY_DEFAULT
                    it.setAutoCancel(true)
                    // The website action is added only for a non-empty URL and, like the meeting
                    // action, uses request code 0 with the URL as intent data.
                    val websiteUrl = news.url
                    if (websiteUrl.isNotEmpty()) {
                        val websiteIntent = Intent(Intent.ACTION_VIEW, Uri.parse(websiteUrl))
                        val pendingWebsiteIntent =
                            PendingIntent.getActivity(service, 0, websiteIntent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
                        it.addAction(0, service.getString(R.string.notification_go_to_website), pendingWebsiteIntent)
                    }
                }.build()
            // Tag NEWS plus the news id, so a later message for the same news item replaces this
            // notification.
            NotificationManagerCompat.from(service).notify("NEWS", news.id, notification)
            FileLogger.logMessage("MyFirebaseMessagingService.showNewsNotification.showNotification: done")
        }
    }
}
