/*
 * Sends a support message from the view model: clears the last send error, starts loading, posts
 * the request, then emits on sendFlow or reports the ApiException, hiding loading in both paths.
 */
package app.support

import com.synoza.api.ApiException
import com.synoza.api.requests.SupportMessageRequest
import com.synoza.api.runRetrofit

internal suspend fun app.support.SupportPopupViewModel.sendSupportMessage(subject: String, message: String) {
    val sendType = app.support.SupportPopupViewModel.Request.SEND
    clearError(sendType)
    val hideLoading = loadingStart(sendType)
    try {
        runRetrofit { repository.postSupportMessage(SupportMessageRequest(subject, message)) }
        hideLoading()
        sendFlow.emit(Unit)
    } catch (e: ApiException) {
        hideLoading()
        emitException(sendType, e)
    }
}
