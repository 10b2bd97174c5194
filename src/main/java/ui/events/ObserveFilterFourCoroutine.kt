package ui.events

import com.synoza.ui.main.tabs.events.EventsTabFragment

/**
 * Suspends while collecting the registered-only choice and redraws the filter button (and the
 * list) on each emission. Launch it in its own coroutine.
 */
class ObserveFilterFourCoroutine(
    private val fragment: EventsTabFragment
) {
    suspend operator fun invoke() {
        fragment.viewModel.registeredOnly.collect {
            EventsTabFragment.updateFilterButton(fragment)
        }
    }
}
