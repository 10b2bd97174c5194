package app.trainings.ui

import androidx.lifecycle.g0_2
import com.synoza.api.ApiException

internal suspend fun loadBranchesCoroutine(dialog: StartTrainingDialog): Unit = with(dialog) {
    try {
        // Must be assigned before onBranchesLoadedCoroutine runs, because it reads the lateinit
        // branches.
        dialog.branches = screen.runWithProgress(
            animationDuration,
            ShowProgressAction(dialog),
            HideProgressAction(dialog)
        ) {
            fetchBranchesBlock(dialog)
        }

        g0_2.a(screen) {
            onBranchesLoadedCoroutine(this@with)
        }
    } catch (apiError: ApiException) {
        // Only ApiException is caught. The error view then offers a retry.
        screen.handleApiException(apiError, null)
        g0_2.a(screen) {
            showErrorCoroutine(this@with, apiError)
        }
    }
}
