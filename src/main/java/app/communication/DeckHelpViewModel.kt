/*
 * Loads the popup's event list from the repository, starting as soon as the view model is
 * constructed.
 */
package app.communication

import com.synoza.api.runRetrofit
import com.synoza.models.Event
import app.data.ActionViewModel
import app.data.DataViewModel

internal class DeckHelpViewModel : DataViewModel<List<Event>>() {

	init {
		load()
	}

	override suspend fun loadData() = runRetrofit { ActionViewModel.getRepository().getEvents() }
}
