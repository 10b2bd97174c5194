package diagnostics

import app.helpers.FileLogger

/** Reports what the app received but cannot handle, through the app's log. */
object Diagnostics {
    fun logUnknownType(message: String) = FileLogger.logMessage(message)
}
