/*
 * Part of the stand-in for the app's backend (see ApiServer.kt): events. An event belongs to a
 * subject; its "tagIds" name "tags", its "leaderId" one of the "narrators", its "deck" ({id, name})
 * a deck of the subject. Who registered ("registeredUserIds"), bought ("purchasedUserIds") and
 * joined ("visitedUserIds") is kept on the event; each user sees its own "interested" (registered)
 * and "purchased", the number registered, and how many events to come it is registered for
 * against its limit ("eventLimits" by user, DEFAULT_EVENTS_LIMIT without one).
 * Registering toggles (PATCH events/{id}/interested): a free event, not past, with a place left,
 * within the user's limit; a paid one is registered by buying it on the payment page instead.
 * Joining (mark-visit) is for the registered and asks the user for a review ("reviewsToProvide"),
 * which POST userReviews gives ("reviews").
 * The payment page (GET pay/event/{id}, under the base URL, as the app's PaymentDialog opens it with
 * the user's token) is a small HTML page: no real payment. Its Pay button confirms the pending
 * payment (POST pay/payments/{paymentId}/confirm), which buys and registers, then goes to the result
 * URL (".../result/{paymentId}/success" or ".../failure"); its Cancel button goes to the cancel URL.
 * Those two URLs are the ones the app's PaymentWebViewClient watches.
 */
package stubs.server

/** Registered events a user without an "eventLimits" entry may have. */
private const val DEFAULT_EVENTS_LIMIT = 3

const val PAYMENT_RESULT_URL = "https://payments.example/result/"
const val PAYMENT_CANCEL_URL = "https://payments.example/cancel"

/** Fields of a stored event that are never sent as they are. */
private val PRIVATE_EVENT_FIELDS = setOf("subjectId", "tagIds", "leaderId", "registeredUserIds", "purchasedUserIds", "visitedUserIds")

@Suppress("UNCHECKED_CAST")
private fun ids(event: Node, key: String): MutableList<Any?> = event.getOrPut(key) { mutableListOf<Any?>() } as MutableList<Any?>

/** The events of the user's subject, by date. */
private fun ApiServer.eventsOf(user: Node): List<Node> =
    list("events").filter { it["subjectId"] == user["subjectId"] }.sortedBy { (it["date"] as Number).toLong() }

/** The event [eventId] of the user's subject, or a 404 answer. */
private fun ApiServer.eventOf(user: Node, eventId: Int): Node =
    eventsOf(user).firstOrNull { it["id"] == eventId } ?: throw HttpError(404, "No such event")

private fun ApiServer.limitOf(user: Node): Int =
    list("eventLimits").firstOrNull { it["userId"] == user["id"] }?.get("limit") as? Int ?: DEFAULT_EVENTS_LIMIT

/** The events still to come that the user is registered for, which its limit counts. */
private fun ApiServer.registeredCount(user: Node): Int = eventsOf(user).count { !isPast(it) && user["id"] in ids(it, "registeredUserIds") }

private fun isPaid(event: Node) = ((event["price"] as? Number)?.toDouble() ?: 0.0) > 0

private fun isPast(event: Node) = (event["date"] as Number).toLong() < System.currentTimeMillis()

/** The event as the user sees it (Event). */
private fun ApiServer.eventAnswer(user: Node, event: Node): Node =
    event.filterKeys { it !in PRIVATE_EVENT_FIELDS }.toMutableMap().apply {
        put("tags", ids(event, "tagIds").mapNotNull { id -> list("tags").firstOrNull { it["id"] == id } })
        put("leader", list("narrators").firstOrNull { it["id"] == event["leaderId"] })
        put("registeredPersons", ids(event, "registeredUserIds").size)
        put("registeredUserEvents", registeredCount(user))
        put("userEventsLimit", limitOf(user))
        put("interested", user["id"] in ids(event, "registeredUserIds"))
        put("purchased", user["id"] in ids(event, "purchasedUserIds"))
    }

/** Refuses a registration the event or the user's limit does not allow. */
private fun ApiServer.checkPlace(user: Node, event: Node) {
    if (isPast(event)) throw HttpError(422, "The event has already taken place")
    if (ids(event, "registeredUserIds").size >= (event["persons"] as Int)) throw HttpError(422, "There are no places left")
    if (registeredCount(user) >= limitOf(user)) throw HttpError(422, "You can be registered for ${limitOf(user)} events at most")
}

private fun escape(s: Any?) = s.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

/** The payment page of a pending payment: the event, its price, and Pay or Cancel. */
private fun paymentPage(payment: Node, event: Node): String {
    val id = payment["id"]
    val price = "${escape(event["price"])} ${escape(event["currency"]).uppercase()}"
    return """<!DOCTYPE html>
<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width, initial-scale=1"><title>Payment</title></head>
<body>
<h1>${escape(event["name"])}</h1>
<p id="price">$price</p>
<button id="pay" data-confirm="../payments/$id/confirm" data-success="$PAYMENT_RESULT_URL$id/success" data-failure="$PAYMENT_RESULT_URL$id/failure"
  onclick="var b=this.dataset; fetch(b.confirm, {method: 'POST'}).then(function (r) { location.href = r.ok ? b.success : b.failure; }, function () { location.href = b.failure; });">Pay $price</button>
<a id="cancel" href="$PAYMENT_CANCEL_URL">Cancel</a>
</body></html>
"""
}

/** The events of the user's subject as it sees them, by date (also the home's startInfo "events"). */
internal fun ApiServer.eventsAnswer(user: Node): List<Node> = eventsOf(user).map { eventAnswer(user, it) }

internal fun ApiServer.addEventsRoutes() {
    route("GET", "events") { call -> eventsAnswer(call.requireUser()) }
    route("GET", "events/{eventId}") { call ->
        val user = call.requireUser()
        eventAnswer(user, eventOf(user, call.intParam("eventId")))
    }
    // Registers the user, or cancels its registration.
    route("PATCH", "events/{eventId}/interested") { call ->
        val user = call.requireUser()
        val event = eventOf(user, call.intParam("eventId"))
        val registered = ids(event, "registeredUserIds")
        if (isPaid(event) && user["id"] !in ids(event, "purchasedUserIds")) throw HttpError(403, "The event must be bought first")
        if (user["id"] in registered) {
            if (isPast(event)) throw HttpError(422, "The event has already taken place")
            if (isPaid(event)) throw HttpError(422, "A bought place cannot be cancelled")
            registered -= user["id"]
            mapOf("message" to "Your registration for ${event["name"]} is cancelled")
        } else {
            checkPlace(user, event)
            registered += user["id"]
            mapOf("message" to "You are registered for ${event["name"]}")
        }
    }
    // The user joins the event's meeting: it is asked for a review of the event once.
    route("PATCH", "events-interests/{eventId}/mark-visit") { call ->
        val user = call.requireUser()
        val event = eventOf(user, call.intParam("eventId"))
        if (user["id"] !in ids(event, "registeredUserIds")) throw HttpError(403, "You are not registered for this event")
        val visited = ids(event, "visitedUserIds")
        if (user["id"] !in visited) {
            visited += user["id"]
            list("reviewsToProvide") += mutableMapOf("userId" to user["id"], "id" to event["id"], "name" to event["name"], "date" to event["date"])
        }
        Unit
    }
    route("GET", "tags") { call ->
        call.requireUser()
        list("tags")
    }
    // A review of an event the user was asked to review (EventReviewRequest); rating 0 means it was absent.
    route("POST", "userReviews") { call ->
        val user = call.requireUser()
        if (call.field("reviewOf") != "event") throw HttpError(400, "Only events are reviewed")
        val eventId = call.field("eventId") as? Int ?: throw HttpError(400, "eventId must be a number")
        val rating = call.field("rating") as? Int ?: throw HttpError(400, "rating must be a number")
        if (rating !in 0..10) throw HttpError(422, "rating must be from 0 to 10")
        val asked = list("reviewsToProvide").firstOrNull { it["userId"] == user["id"] && it["id"] == eventId }
            ?: throw HttpError(404, "No review of this event is asked")
        list("reviewsToProvide") -= asked
        list("reviews") += mutableMapOf("userId" to user["id"], "eventId" to eventId, "text" to (call.field("text") ?: ""), "rating" to rating)
        Unit
    }
    // The payment page of a paid event, for the user whose token the web view sends.
    route("GET", "pay/event/{eventId}") { call ->
        val user = call.requireUser()
        val event = eventOf(user, call.intParam("eventId"))
        if (!isPaid(event)) throw HttpError(422, "The event is free")
        if (user["id"] in ids(event, "purchasedUserIds")) throw HttpError(409, "The event is already bought")
        val payments = list("payments")
        val payment: Node = mutableMapOf(
            "id" to (payments.maxOfOrNull { it["id"] as Int } ?: 0) + 1,
            "userId" to user["id"], "eventId" to event["id"], "status" to "pending",
        )
        payments += payment
        HtmlPage(paymentPage(payment, event))
    }
    // The page's Pay button: the event is bought and the user registered, if a place is left.
    route("POST", "pay/payments/{paymentId}/confirm") { call ->
        val payment = list("payments").firstOrNull { it["id"] == call.intParam("paymentId") } ?: throw HttpError(404, "No such payment")
        if (payment["status"] != "pending") throw HttpError(409, "The payment is ${payment["status"]}")
        val user = list("users").first { it["id"] == payment["userId"] }
        val event = eventOf(user, payment["eventId"] as Int)
        if (user["id"] !in ids(event, "registeredUserIds")) checkPlace(user, event)
        payment["status"] = "paid"
        ids(event, "purchasedUserIds") += user["id"]
        if (user["id"] !in ids(event, "registeredUserIds")) ids(event, "registeredUserIds") += user["id"]
        mapOf("status" to "paid")
    }
}
