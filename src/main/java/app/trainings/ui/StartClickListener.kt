/*
 * Forwards taps on the start button to startTraining.
 */
package app.trainings.ui

import android.view.View

internal class StartClickListener(private val dialog: StartTrainingDialog) : View.OnClickListener {
    override fun onClick(v: View): Unit = dialog.startTraining()
}
