package extensions

import app.data.LoadingState
import com.google.android.material.progressindicator.CircularProgressIndicator

/** Whether an action in this state is under way (started, shown or not yet); no state is none. */
val LoadingState?.isActionRunning: Boolean
    get() = this == LoadingState.LOADING || this == LoadingState.SHOW_LOADING

/**
 * Shows this indicator in [color], spinning while [indeterminate] (loading) or else showing its
 * progress, and fades it to [alpha]: a dim ring while idle, a full one while playing.
 */
fun CircularProgressIndicator.animateIndicator(color: Int, indeterminate: Boolean, alpha: Float) {
    setIndicatorColor(color)
    if (isIndeterminate != indeterminate) {
        // The indicator switches mode only while hidden.
        val shown = visibility
        visibility = android.view.View.INVISIBLE
        isIndeterminate = indeterminate
        visibility = shown
    }
    animate().alpha(alpha).setDuration(200L)
}
