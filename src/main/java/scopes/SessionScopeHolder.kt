package scopes

import kotlinx.coroutines.CoroutineScope

/** The scope of the signed-in session's background work; a new sign-in cancels and replaces it. */
object SessionScopeHolder {
    var scope: CoroutineScope? = null
}
