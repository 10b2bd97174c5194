package ui.events

import com.synoza.ui.main.tabs.events.EventsFragmentViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * A coroutine body that sets the selected narrator names to [names]; the month buttons launch it
 * with an empty set to clear the narrator filter.
 */
class ResetLeaderFilterCoroutine(
    private val model: EventsFragmentViewModel,
    private val names: Set<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.selectedNarratorNames.emit(names)
    }
}
