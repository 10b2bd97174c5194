/*
 * Serializable event record holding price, date, capacity and registration counts, optional video,
 * leader and deck, and mutable interested and purchased flags. The companion copy builds a new
 * instance that differs only in registeredPersons.
 */
package com.synoza.models

import com.synoza.models.learn.Video
import kotlinx.serialization.Serializable

@Serializable
data class Event(
    val id: Int,
    val name: String,
    val currency: String,
    val price: Float,
    val date: Long,
    val description: String,
    val persons: Int,
    val tags: List<Tag>?,
    val registeredPersons: Int,
    val registeredUserEvents: Int,
    val userEventsLimit: Int,
    val lessonMaterialsUrl: String,
    val online: Boolean,
    val meetingUrl: String,
    val video: Video? = null,
    val leader: Leader? = null,
    val deck: EventDeck? = null,
    var interested: Boolean,
    var purchased: Boolean
) {
    companion object {
        /**
         * Returns a new Event with every field taken from event except registeredPersons, which is
         * replaced. The current values of the interested and purchased vars are copied, so later
         * changes to the source do not reach the result.
         */
        fun copy(event: Event, registeredPersons: Int): Event {
            // Arguments are positional and must follow the primary constructor order. persons,
            // registeredPersons, registeredUserEvents and userEventsLimit are all Int, so a
            // swapped position would still compile and would quietly mix up the counts.
            return Event(
                event.id,
                event.name,
                event.currency,
                event.price,
                event.date,
                event.description,
                event.persons,
                event.tags,
                registeredPersons,
                event.registeredUserEvents,
                event.userEventsLimit,
                event.lessonMaterialsUrl,
                event.online,
                event.meetingUrl,
                event.video,
                event.leader,
                event.deck,
                event.interested,
                event.purchased
            )
        }
    }
}
