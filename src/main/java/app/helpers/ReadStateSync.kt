/*
 * Tracks how many news and event items are newly viewed and publishes those counts through state
 * flows. Each mutable flow is built lazily and paired with a read-only view of the same flow, so
 * collectors see what the mark methods write. Marking a list compares its ids with the ids stored
 * in preferences, saves the count, then pushes the saved count to the matching flow.
 */
package app.helpers

import com.synoza.models.Event
import com.synoza.models.News
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

object ReadStateSync {
    val eventIdState = lazy { MutableStateFlow(0) }
    val eventIdFlow = lazy { eventIdState.value.asStateFlow() };
    val newsIdState = lazy { MutableStateFlow(0) }
    val newsIdFlow = lazy { newsIdState.value.asStateFlow() };

    /**
     * Seeded from the stored count on first access, so a count saved earlier is visible before any
     * mark call.
     */
    val newsSubjectIdState = lazy { MutableStateFlow(AppPreferences.newsBadge.viewedCount) };
    val newsSubjectIdFlow = lazy { newsSubjectIdState.value.asStateFlow() };
    val eventSubjectIdState = lazy { MutableStateFlow(AppPreferences.eventsBadge.viewedCount) };
    val eventSubjectIdFlow = lazy { eventSubjectIdState.value.asStateFlow() };

    fun markEventsViewed(events: List<Event>) {
        val eventIds = events
            .map { it.id };

        val previousIds = AppPreferences.eventsBadge
            .viewedIds;

        // Ids of this list not stored yet, e.g. [1, 2, 3] against stored [2] gives [1, 3], a count
        // of 2; the stored id list is written back as it was.
        val currentViewedIds = (eventIds subtract previousIds)
            .let { it.toList() }

        AppPreferences.setEventsBadge(
            ViewedItemsState(
                currentViewedIds.size,
                AppPreferences.eventsBadge.viewedIds
            )
        );
        // Read back from preferences after saving, so the flow holds the persisted count.
        eventSubjectIdState.value.value = AppPreferences.eventsBadge.viewedCount
    }

    fun markNewsViewed(news: List<News>) {
        val newsIds = news
            .map { it.id };

        val previousIds = AppPreferences.newsBadge
            .viewedIds;

        val currentViewedIds = (newsIds subtract previousIds)
            .let { it.toList() }

        AppPreferences.setNewsBadge(
            ViewedItemsState(
                currentViewedIds.size,
                AppPreferences.newsBadge.viewedIds
            )
        );
        newsSubjectIdState.value.value = AppPreferences.newsBadge.viewedCount
    }
}
