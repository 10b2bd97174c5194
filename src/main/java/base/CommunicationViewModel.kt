package base

import app.data.ActionViewModel
import app.util2.EventStateFlow
import com.synoza.api.responses.RequestEventResponse
import kotlinx.coroutines.flow.filterNotNull

/**
 * The deck help popup's actions (CommunicationPopup): the answers of a help request, each shown
 * once, and its failures under [Action.REQUEST].
 */
internal class CommunicationViewModel : ActionViewModel() {

    enum class Action { REQUEST }

    private val requestEvents = EventStateFlow<RequestEventResponse>()

    /** The answer of each help request, until consumed. */
    val events = requestEvents.filterNotNull()
}
