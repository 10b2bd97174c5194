/*
 * Loads branches behind the progress bar and stores them in the dialog. Once the screen is at
 * least STARTED, it shows them. On ApiException the screen handles the error first, and then the
 * error view with retry appears. Other exceptions propagate to the caller.
 */
package app.trainings.ui

import androidx.lifecycle.whenStarted
import com.synoza.api.ApiException

internal suspend fun loadBranchesCoroutine(dialog: StartTrainingDialog): Unit = with(dialog) {
    try {
        dialog.branches = screen.runWithProgress(
            animationDuration,
            ShowProgressAction(dialog),
            HideProgressAction(dialog)
        ) {
            fetchBranchesBlock(dialog)
        }

        screen.whenStarted {
            onBranchesLoadedCoroutine(this@with)
        }
    } catch (apiError: ApiException) {
        screen.handleApiException(null, apiError)
        screen.whenStarted {
            showErrorCoroutine(this@with, apiError)
        }
    }
}
