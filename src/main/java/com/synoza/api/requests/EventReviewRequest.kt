/*
 * Review request for either an event or a deck, rated and with free text.
 */
package com.synoza.api.requests

import kotlinx.serialization.Serializable

@Serializable
data class EventReviewRequest(
    val eventId: Int?,
    val deckId: Int?,
    val reviewOf: String,
    val text: String,
    val rating: Int,
) {
    /**
     * Shorthand for event reviews that sets reviewOf to "event" and leaves deckId null.
     */
    constructor(eventId: Int?, text: String, rating: Int) : this(
        eventId = eventId,
        deckId = null,
        reviewOf = "event",
        text = text,
        rating = rating,
    )
}
