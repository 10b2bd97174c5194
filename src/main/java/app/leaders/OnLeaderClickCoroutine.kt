package app.leaders

import com.diya.pochatok.R
import com.synoza.api.ApiException
import com.synoza.api.runRetrofit
import com.synoza.models.FieldsToBePublic
import com.synoza.models.Leader
import com.synoza.ui.leaders.LeadersScreen
import com.synoza.ui.leaders.LeadersScreenViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun LeadersScreen.onLeaderClickCoroutine(leader: Leader) {
    try {
        // A null leader id throws here; only ApiException is caught, so other failures reach the
        // caller.
        var descriptionWords = viewModel.fetchLeader(leader.id!!)

        showAlert(descriptionWords.infoText(), cancelable = true, dismissLabel = getString(R.string.common_close))
    } catch (e: ApiException) {
        // On an API failure the error is logged and shown as the app's other API errors are.
        e.printStackTrace()
        handleError(e)
    }
}

// Loads the leader's details through the API in an async block and waits for the result.
private suspend fun LeadersScreenViewModel.fetchLeader(leaderId: Int): Leader = coroutineScope {
    val loadedLeader = async {
        runRetrofit {
            repository.getLeader(leaderId)
        }
    }
    loadedLeader.await()
}

// The leader's details that the leader made public, one a line: name, e-mail, phone, link, about.
private fun Leader.infoText(): String {
    val public = fieldsToBePublic ?: FieldsToBePublic()
    return listOfNotNull(
        name,
        email.takeIf { public.email != false },
        phone.takeIf { public.phone != false },
        personalLink.takeIf { public.personalLink != false },
        aboutMe.takeIf { public.aboutMe != false }
    ).filter { it.isNotBlank() }.joinToString("\n")
}
