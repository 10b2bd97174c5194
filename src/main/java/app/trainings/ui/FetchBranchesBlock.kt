/*
 * Runs the branches request inside runRetrofit for loadBranchesCoroutine.
 */
package app.trainings.ui

import com.synoza.api.runRetrofit

internal suspend fun fetchBranchesBlock(dialog: StartTrainingDialog) = runRetrofit {
    fetchBranchesInnerBlock(dialog)
}
