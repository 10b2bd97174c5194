/*
 * Retry handler for the error view: it hides that view and relaunches loading. The job is kept in
 * loadJob so dismissal cancels it.
 */
package app.trainings.ui

import android.view.View
import com.diya.pochatok.R
import extensions.launchOnLifecycle as launchInLifecycle

internal class RetryLoadAction(private val dialog: StartTrainingDialog) : () -> Unit {
    override fun invoke() {
        with(dialog) {
            animateContentChange()
            findViewById<View>(R.id.exceptionView).visibility = View.GONE
            loadJob = screen.launchInLifecycle {
                loadBranchesCoroutine(this@with)
            }
        }
    }
}
