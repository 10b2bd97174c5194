/*
 * Describes notification channels by name and description string resources, a channel id and an
 * action name, with five predefined types and a list of them in the companion. Equality and
 * hashing stay the generated data-class ones over all four values; only toString is replaced.
 */
package app.common

import androidx.annotation.StringRes
import com.diya.pochatok.R

data class NotificationChannelType(
    @StringRes val nameRes: Int,
    @StringRes val descriptionRes: Int,
    val channelId: String,
    val actionName: String
) {

    /**
     * Prints under the MyNotification label rather than the class name.
     */
    override fun toString(): String {
        return "MyNotification(nameRes=$nameRes, descriptionRes=$descriptionRes, channelId=$channelId, actionName=$actionName)"
    }

    companion object {
        /**
         * Each type has its own channelId and actionName string.
         */
        val EVENTS = NotificationChannelType(
            R.string.notification_channel_events_name,
            R.string.notification_channel_events_description,
            "CHANNEL_ID_EVENTS",
            "NOTIFICATION_ACTION_EVENT"
        )

        val PAYMENTS = NotificationChannelType(
            R.string.notification_channel_payments_name,
            R.string.notification_channel_payments_description,
            "CHANNEL_ID_PAYMENTS",
            "NOTIFICATION_ACTION_PAYMENT"
        )

        val NEWS = NotificationChannelType(
            R.string.notification_channel_news_name,
            R.string.notification_channel_news_description,
            "CHANNEL_ID_NEWS",
            "NOTIFICATION_ACTION_NEWS"
        )

        val HOMEWORK = NotificationChannelType(
            R.string.notification_channel_homework_name,
            R.string.notification_channel_homework_description,
            "CHANNEL_ID_HOMEWORK",
            "NOTIFICATION_ACTION_HOMEWORK"
        )

        val HOMEWORK_TODO = NotificationChannelType(
            R.string.notification_channel_homework_todo_name,
            R.string.notification_channel_homework_todo_description,
            "CHANNEL_ID_HOMEWORK_TODO",
            "NOTIFICATION_ACTION_HOMEWORK_TODO"
        )

        /**
         * Holds all five types in declaration order; a new type defined above is not in this list
         * unless added here.
         */
        val ALL = listOf(EVENTS, PAYMENTS, NEWS, HOMEWORK, HOMEWORK_TODO)
    }
}
