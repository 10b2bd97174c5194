/*
 * Loads events and tags from the repository in parallel into a serializable Data snapshot handled
 * by DataViewModel, and marks the loaded events as viewed whenever update runs. It also holds the
 * screen's filter and selection state. The name sets and a registered-only flag are StateFlows.
 * Selected tags, selected leaders, tab index and selected position are LiveData. Each is exposed
 * through a read-only view.
 */
package com.synoza.ui.main.tabs.events

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.ActionViewModel
import app.data.DataViewModel
import app.helpers.ReadStateSync
import com.synoza.api.runRetrofit
import com.synoza.models.Event
import com.synoza.models.Leader
import com.synoza.models.Tag
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.Serializable

class EventsFragmentViewModel : DataViewModel<EventsFragmentViewModel.Data>(EventsFragmentViewModel.Data.serializer()) {
    @Serializable
    data class Data(
        val events: List<Event>,
        val tags: List<Tag>,
    )

    /**
     * Starts as an empty set, so collectors get a value before any data arrives.
     */
    val selectedTagNames = MutableStateFlow<Set<String>>(setOf())
    val events: StateFlow<Set<String>> = selectedTagNames
    val selectedNarratorNames = MutableStateFlow<Set<String>>(setOf())
    val tags: StateFlow<Set<String>> = selectedNarratorNames
    val mutableSelectedTags = MutableLiveData<Set<Tag>>()
    val selectedTags: LiveData<Set<Tag>> = mutableSelectedTags
    val mutableSelectedLeaders = MutableLiveData<Set<Leader>>()
    val selectedLeaders: LiveData<Set<Leader>> = mutableSelectedLeaders

    /**
     * Has no value until first set, so the tab index and selected position observers read a
     * missing value as 0 in the meantime.
     */
    val mutableTabIndex = MutableLiveData<Int>()
    val tabIndex: LiveData<Int> = mutableTabIndex

    val mutableSelectedPosition = MutableLiveData<Int>()
    val selectedPosition: LiveData<Int> = mutableSelectedPosition

    val onlyRegisteredEvents = MutableStateFlow(false)
    val registeredOnly: StateFlow<Boolean> = onlyRegisteredEvents

    init {
        load()
    }

    // Events and tags are requested in parallel
    override suspend fun loadData(): Data = coroutineScope {
        // Both requests start before either is awaited; inside coroutineScope a failure in one
        // cancels the other and is rethrown to the caller.
        val events = async { runRetrofit { ActionViewModel.getRepository().getEvents() } }
        val tags = async { runRetrofit { ActionViewModel.getRepository().getTags() } }

        Data(
            events = events.await(),
            tags = tags.await()
        )
    }

    override suspend fun update(data: Data) {
        // The base class receives the data before the events are marked viewed.
        super.update(data)
        ReadStateSync.markEventsViewed(data.events)
    }
}
