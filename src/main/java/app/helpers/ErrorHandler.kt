package app.helpers

import com.synoza.api.ApiException

/**
 * Errors that the whole app answers in one way, wherever they happen. None is answered here yet:
 * each screen shows its own errors (ui.base.ApiErrorHandler), so every error goes on to its key.
 */
object ErrorHandler {
    fun handle(exception: ApiException): Boolean = false
}
