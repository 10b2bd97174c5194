package types

/** The "type" of a push message; MyFirebaseMessagingService matches it by name, anything else is UNKNOWN. */
enum class NotificationType {
    TEST,
    EVENT,
    PAYMENT,
    NEWS,
    HOMEWORK,
    HOMEWORK_TODO,
    UNKNOWN
}
