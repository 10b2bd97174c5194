package scopes

import kotlinx.coroutines.CoroutineScope

/** The scope of the push token's send; MyFirebaseMessagingService.onNewToken cancels and replaces it. */
object TokenScopeHolder {
    var tokenScope: CoroutineScope? = null
}
