package app.leaders

import app.network.getApi
import com.synoza.api.ApiException
import com.synoza.api.runRetrofit
import com.synoza.models.Leader
import com.synoza.ui.leaders.LeadersScreen
import com.synoza.ui.leaders.LeadersScreenViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun LeadersScreen.onLeaderClickCoroutine(leader: Leader) {
    try {
        // A null leader id throws here; only ApiException is caught, so other failures reach the
        // caller.
        var descriptionWords = viewModel.value.fetchLeader(leader.id!!)

        screenTag(FragmentTabWords(descriptionWords))
    } catch (e: ApiException) {
        // On an API failure the error is only logged and no screen is opened.
        e.printStackTrace()
    }
}

// Loads the leader's details through the API in an async block and waits for the result.
private suspend fun LeadersScreenViewModel.fetchLeader(leaderId: Int): Leader = coroutineScope {
    val loadedLeader = async {
        runRetrofit {
            getApi().getLeader(leaderId)
        }
    }
    loadedLeader.await()
}
