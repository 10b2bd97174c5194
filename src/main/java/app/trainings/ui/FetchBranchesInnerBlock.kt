package app.trainings.ui

/**
 * Its result is what loadBranchesCoroutine stores in dialog.branches.
 */
internal suspend fun fetchBranchesInnerBlock(dialog: StartTrainingDialog) =
    dialog.screen.api.getTrainingsBranches()
