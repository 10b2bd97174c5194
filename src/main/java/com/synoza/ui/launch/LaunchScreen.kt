package com.synoza.ui.launch

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.data.DataViewModel
import app.helpers.AppPreferences
import com.diya.pochatok.R
import com.synoza.App
import com.synoza.api.ApiException
import com.synoza.api.runRetrofit
import com.synoza.models.UserInfo
import com.synoza.ui.MainActivity
import ui.base.BaseScreen

/**
 * The first screen. Without a saved token it opens the check-e-mail screen; with one, it loads the
 * user's info and opens the main screen when a subject was chosen, or the subject choice when not.
 * A link or notification that started the app is then handled on top. A token the server refuses
 * leads back to the check-e-mail screen.
 */
class LaunchScreen : BaseScreen<UserInfo>(R.layout.screen_launch) {

    class LaunchScreenViewModel : DataViewModel<UserInfo>() {
        init {
            load()
        }

        override suspend fun loadData(): UserInfo = runRetrofit { repository.getUserInfo() }
    }

    override val viewModel: LaunchScreenViewModel by viewModels()

    override val screenName = TAG

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (App.instance.authToken.isEmpty()) {
            navController.navigate(R.id.action_launchScreen_to_checkEmailScreen)
            (requireActivity() as MainActivity).handleIntent(requireActivity().intent)
        } else {
            collectDataViewModel(viewModel)
        }
    }

    override suspend fun drawData(oldData: UserInfo?, newData: UserInfo) {
        AppPreferences.userInfoPref.setValue(newData)
        // As after a sign-in (TokenCollector): -1 means no subject has been chosen yet.
        if (AppPreferences.getPreferences().getInt("subject_id", -1) != -1) {
            navController.navigate(R.id.action_global_mainScreen)
        } else {
            navController.navigate(R.id.action_launchScreen_to_selectSubjectScreen)
        }
        (requireActivity() as MainActivity).handleIntent(requireActivity().intent)
    }

    /** A token the server refuses signs the user out, as on any screen (ApiErrorHandler). */
    override suspend fun showLoadError(exception: ApiException?) {
        if (exception != null && (exception.statusCode == 401 || exception.statusCode == 403)) {
            handleError(exception)
        } else {
            super.showLoadError(exception)
        }
    }

    companion object {
        const val TAG = "LaunchScreen"
    }
}
