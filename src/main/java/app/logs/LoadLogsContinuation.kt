/*
 * Reads a log file from the logger directory on the IO dispatcher and doubles its line breaks. It
 * then shows the text in a popup titled with the filename. Any other failure shows the common
 * error popup, with an empty message when the exception has none.
 */
package app.logs

import app.helpers.FileLogger
import com.diya.pochatok.R
import com.synoza.ui.logs.LogsScreen
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.buffer
import okio.source

suspend inline fun LogsScreen.loadLogs(
    logItem: LogItem
) = try {
    val text = withContext(Dispatchers.IO) {
        val file = File(FileLogger.logDir, logItem.filename)
        if (!file.exists()) {
            throw FileNotFoundException()
        }
        // Blank line between log lines for readability
        return@withContext file.source().buffer().use { it.readUtf8() }.replace("\n", "\n\n")
    }
    showErrorPopup(logItem.filename, text)
} catch(e: CancellationException) {
    throw e
} catch(e: Exception) {
    showErrorPopup(getString(R.string.common_error), e.message ?: "")
}
