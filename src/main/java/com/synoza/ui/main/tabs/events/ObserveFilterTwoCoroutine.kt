/*
 * Recomputes the joined count whenever the selected position changes, using the current tab index,
 * or 0 when it is unset.
 */
package com.synoza.ui.main.tabs.events

class ObserveFilterTwoCoroutine(
    private val fragment: EventsTabFragment
) {
    operator fun invoke() {
        fragment.viewModel.selectedPosition.observe(fragment.viewLifecycleOwner) { position ->
            EventsTabFragment.updateJoinedCount(
                fragment,
                fragment.viewModel.tabIndex.value ?: 0,
                position
            )
        }
    }
}
