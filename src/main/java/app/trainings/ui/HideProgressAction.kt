/*
 * Hides the dialog's progress bar; passed to runWithProgress as its hide callback.
 */
package app.trainings.ui

import android.view.View
import com.diya.pochatok.R

internal class HideProgressAction(private val dialog: StartTrainingDialog) : () -> Unit {
    override fun invoke() {
        dialog.findViewById<View>(R.id.progressBar).visibility = View.GONE
    }
}
