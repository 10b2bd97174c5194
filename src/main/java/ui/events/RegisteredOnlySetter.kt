/*
 * Launches in viewModelScope to emit the registered-only flag, so the checkbox listener need not
 * suspend.
 */
package ui.events

import androidx.lifecycle.viewModelScope
import com.synoza.ui.main.tabs.events.EventsFragmentViewModel
import kotlinx.coroutines.launch

internal fun EventsFragmentViewModel.setOnlyRegistered(checked: Boolean) {
    viewModelScope.launch {
        onlyRegisteredEvents.emit(checked)
    }
}
