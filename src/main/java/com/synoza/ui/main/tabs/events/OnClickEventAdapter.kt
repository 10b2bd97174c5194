/*
 * Handles a click on an event by navigating with an OpenEventAction that carries the clicked
 * event's id.
 */
package com.synoza.ui.main.tabs.events

import com.synoza.models.Event
import navigation.OpenEventAction

class OnClickEventAdapter(
    private val fragment: EventsTabFragment
): (Event) -> Unit {
    override fun invoke(event: Event) {
        fragment.navController.navigate(OpenEventAction(eventId = event.id))
    }
}
