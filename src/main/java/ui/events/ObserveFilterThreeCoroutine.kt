package ui.events

import com.synoza.ui.main.tabs.events.EventsTabFragment

/**
 * Suspends while collecting the selected narrators and redraws the filter button (and the list) on
 * each emission. Launch it in its own coroutine.
 */
class ObserveFilterThreeCoroutine(
    private val fragment: EventsTabFragment
) {
    suspend operator fun invoke() {
        fragment.viewModel.tags.collect {
            EventsTabFragment.updateFilterButton(fragment)
        }
    }
}
