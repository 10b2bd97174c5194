/*
 * Fetches the leader list through runRetrofit, starting the load when constructed, and wraps it in
 * a serializable Data whose serializer is handed to the base class.
 */
package com.synoza.ui.leaders

import app.data.DataViewModel
import com.synoza.api.runRetrofit
import com.synoza.models.Leader
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.Serializable

class LeadersScreenViewModel :
    DataViewModel<LeadersScreenViewModel.Data>(LeadersScreenViewModel.Data.serializer()) {

    @Serializable
    data class Data(val leaders: List<Leader>)

    init {
        load()
    }

    override suspend fun loadData(): Data = coroutineScope {
        Data(runRetrofit { repository.getLeaders() })
    }
}
