/*
 * Shows the error view for a failed load. Its exception copy carries RetryLoadAction as the retry,
 * so retrying reloads branches in the same dialog.
 */
package app.trainings.ui

import android.view.View
import com.diya.pochatok.R
import com.synoza.api.ApiException
import com.synoza.views.ExceptionLoadingView

internal suspend fun showErrorCoroutine(dialog: StartTrainingDialog, apiError: ApiException) {
    with(dialog) {
        animateContentChange()
        findViewById<View>(R.id.exceptionView).visibility = View.VISIBLE
        findViewById<ExceptionLoadingView>(R.id.exceptionView)
            .setErrorState(
                exception = apiError.copy(retry = RetryLoadAction(dialog)),
                text = screen.getString(R.string.error_exception),
                true
            )
    }
}
