package com.synoza.ui.event_details

import app.data.ActionViewModel
import com.synoza.api.runRetrofit
import com.synoza.models.Event

/** The events of the API, one at a time, for the event details screen. */
object EventRepository {

    /** The event [eventId] as the server has it now for this user; throws ApiException on failure. */
    suspend fun getById(eventId: Int): Event = runRetrofit { ActionViewModel.getRepository().getEvent(eventId) }

    /** The deck (lesson) an event teaches, or null when it has none. */
    fun getLessonId(event: Event): Int? = event.deck?.id
}
