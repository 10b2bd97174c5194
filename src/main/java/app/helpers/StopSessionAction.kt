package app.helpers

import kotlinx.coroutines.CoroutineScope

/** Ends the current learning session when the app leaves the screen. */
fun StopSessionAction(): suspend CoroutineScope.() -> Unit = {
    SessionHelper.stop()
}
