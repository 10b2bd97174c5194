/*
 * Runs each click's action 200 ms later on a coroutine started by the screen's launchOnLifecycle.
 * Clicks are dropped while a previous job is still pending or running.
 */
package ui.base

import android.view.View
import extensions.launchOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

internal class DebouncedClickListener(
    private val fragment: BaseScreen<*>,
    private val action: () -> Unit,
) : View.OnClickListener {

    private val delayMillis: Long = 200L

    private var job: Job? = null

    override fun onClick(view: View) {
        val job = job
        if (job != null && job.isActive) return
        this.job = fragment.launchOnLifecycle {
            delay(delayMillis)
            action()
            this@DebouncedClickListener.job = null
        }
    }
}
