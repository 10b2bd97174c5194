/*
 * Stops the running job, marks the training finished and asks the screen to show its popup.
 */
package com.synoza.ui.training

suspend fun TrainingScreenViewModel.nextWord(data: TrainingScreenViewModel.Data) {
    // The job is cancelled and cleared before the finished state is published, so it cannot keep
    // changing the data afterwards.
    job?.cancel()
    job = null
    val newData = data.copy(
        status = TrainingScreenViewModel.Status.FINISHED
    )
    updateData(newData = newData)
    sendEvent(TrainingScreenViewModel.Action.SHOW_POPUP)
}
