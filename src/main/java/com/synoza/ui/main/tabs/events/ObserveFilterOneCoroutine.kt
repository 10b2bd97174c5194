/*
 * Recomputes the joined count whenever the tab index changes, using the current selected position,
 * or 0 when it is unset.
 */
package com.synoza.ui.main.tabs.events

class ObserveFilterOneCoroutine(
    private val fragment: EventsTabFragment
) {
    operator fun invoke() {
        fragment.viewModel.tabIndex.observe(fragment.viewLifecycleOwner) { tabId ->
            EventsTabFragment.updateJoinedCount(
                fragment,
                tabId,
                fragment.viewModel.selectedPosition.value ?: 0
            )
        }
    }
}
