package app.support

import androidx.lifecycle.viewModelScope
import app.data.ActionViewModel
import app.util2.EventStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/** SupportPopup's sending of a message to support; its failures are kept under [Request.SEND]. */
class SupportPopupViewModel : ActionViewModel() {

    enum class Request { SEND }

    /** An event for each message the server took, until consumed. */
    val sendFlow = EventStateFlow<Unit>()

    val sendResults = sendFlow.filterNotNull()

    fun send(subject: String, message: String) {
        viewModelScope.launch { sendSupportMessage(subject, message) }
    }
}
