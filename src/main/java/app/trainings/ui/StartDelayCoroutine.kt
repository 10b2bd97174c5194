/*
 * Waits 800 ms, which is cancellable, then runs startTraining again.
 */
package app.trainings.ui

import kotlinx.coroutines.delay

internal suspend fun startDelayCoroutine(dialog: StartTrainingDialog) = delay(800).run {
    dialog.startTraining()
}
