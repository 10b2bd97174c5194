package scopes

import kotlinx.coroutines.CoroutineScope

/** The main-thread scope of the running activity; MainActivity replaces it on each creation. */
object UiScopeHolder {
    var scope: CoroutineScope? = null
}
