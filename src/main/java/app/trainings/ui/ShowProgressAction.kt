/*
 * Shows the dialog's progress bar; passed to runWithProgress as its show callback.
 */
package app.trainings.ui

import android.view.View
import com.diya.pochatok.R

internal class ShowProgressAction(private val dialog: StartTrainingDialog) : () -> Unit {
    override fun invoke() {
        dialog.findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
    }
}
