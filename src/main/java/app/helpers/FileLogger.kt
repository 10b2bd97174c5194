/*
 * Writes log messages. logMessage always sends the message to a tagged log. When the logging
 * switch is on, it also appends the line to "fcm.log" on an IO coroutine. appendLine prefixes each
 * line with a timestamp and appends it to "<name>.log" under filesDir/logs.
 */
package app.helpers

import logging.JsonStreamHelper.log as logWithTag
import com.synoza.App
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okio.buffer
import okio.sink

object FileLogger {
    val logDir by lazy { File(App.getCurrentApp().filesDir, "logs") }
    val dateFormat by lazy { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH) }

    fun appendLine(name: String, msg: String) {
        if (!logDir.exists()) {
            logDir.mkdirs()
        }
        val file = File(logDir, "$name.log")

        // SimpleDateFormat is not thread-safe and appendLine runs on IO threads, so formatting
        // locks the shared instance.
        val timestamp = synchronized(dateFormat) { dateFormat.format(System.currentTimeMillis()) }
        // The file is opened in append mode and closed after each line.
        FileOutputStream(file, true).sink().buffer().use { writer ->
            writer.writeUtf8("$timestamp: $msg\n")
        }
    }

    fun logMessage(msg: String) {
        logWithTag(msg, "MY_LOG")
        // The switch is read from the preferences only while the cached field is null; after that,
        // only a change to that field takes effect here.
        val loggingEnabled = AppPreferences.loggingEnabled
            ?: AppPreferences.getPreferences().getBoolean("logging", false)
                .also { AppPreferences.loggingEnabled = it }

        if (!loggingEnabled) {
            return
        }

        GlobalScope.launch(Dispatchers.IO) {
            try {
                appendLine("fcm", msg)
            } catch (e: Exception) {
            }
        }
    }
}
