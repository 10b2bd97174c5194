package app.communication

import com.synoza.api.runRetrofit
import com.synoza.models.Event
import app.data.ActionViewModel
import data.TabWordsFragmentViewModel

internal class DeckHelpViewModel : TabWordsFragmentViewModel<List<Event>>() {

	/**
	 * Loading starts at creation, before the popup begins collecting data.
	 */
	init {
		load()
	}

	override suspend fun loadData() = runRetrofit { ActionViewModel.repository.getEvents() }
}
