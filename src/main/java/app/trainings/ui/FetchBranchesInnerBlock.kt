/*
 * Fetches training branches from ActionViewModel's repository for fetchBranchesBlock.
 */
package app.trainings.ui

import app.data.ActionViewModel

internal suspend fun fetchBranchesInnerBlock(dialog: StartTrainingDialog) =
    ActionViewModel.getRepository().getTrainingsBranches()
