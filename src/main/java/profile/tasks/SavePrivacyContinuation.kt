/*
 * Saves privacy settings by sending the edit request to the repository and storing the returned
 * token response as the session. Three layers each wrap the next: the outer one runs the save
 * inside screen.runWithProgress, the middle one inside runRetrofit, and the innermost calls
 * editUserInfo.
 */
package profile.tasks

import com.synoza.api.ApiException
import com.synoza.api.requests.UserInfoEditRequest
import com.synoza.api.responses.TokenResponse
import com.synoza.api.runRetrofit
import com.synoza.ui.edit_profile.PrivacySettingsScreen
import app.helpers.SessionManager
import app.data.ActionViewModel

class SavePrivacyContinuation(
    private val screen: PrivacySettingsScreen,
    private val request: UserInfoEditRequest,
) {

    suspend fun invoke() {
        try {
            val result = screen.runWithProgress {
                SaveRequestContinuation(screen, request).invoke()
            }
            // Reached only if no ApiException escaped the call, so saveSession is skipped whenever
            // the save fails that way.
            SessionManager.saveSession(result)
        } catch (e: ApiException) {
            screen.handleError(e)
        }
    }

    private class SaveRequestContinuation(
        private val screen: PrivacySettingsScreen,
        private val request: UserInfoEditRequest,
    ) {

        suspend fun invoke(): TokenResponse =
            runRetrofit {
                SaveRequestInnerContinuation(screen, request).invoke()
            }

        private class SaveRequestInnerContinuation(
            private val screen: PrivacySettingsScreen,
            private val request: UserInfoEditRequest,
        ) {

            suspend fun invoke(): TokenResponse =
                ActionViewModel.getRepository().editUserInfo(request)
        }
    }
}
