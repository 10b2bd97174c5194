/*
 * View model for the missions tab whose data is the serializable missions list. It starts loading
 * from init and supplies loadData by running MissionsLoadDataCoroutine.
 */
package com.synoza.ui.main.tabs.missions

import app.data.DataViewModel
import com.synoza.models.missionsTree.Mission
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.Serializable

class MissionsTabViewModel :
    DataViewModel<MissionsTabViewModel.Data>(MissionsTabViewModel.Data.serializer()) {

    init {
        load()
    }

    override suspend fun loadData(): Data {
        // coroutineScope provides the scope the loader launches its async in, and does not return
        // until that child finishes.
        return coroutineScope { MissionsLoadDataCoroutine().invoke(this) }
    }

    @Serializable
    data class Data(
        val missions: List<Mission>
    )
}
