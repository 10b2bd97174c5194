/*
 * Suspends while collecting the events flow, refreshing the tab's filter button on each emission.
 */
package ui.events

import com.synoza.ui.main.tabs.events.EventsTabFragment

internal suspend fun initEventsFilterCollector(fragment: EventsTabFragment) {
    with(fragment.viewModel) {
        events.collect {
            EventsTabFragment.updateFilterButton(fragment)
        }
    }
}
