/*
 * Holds a log file's name and its size in bytes, which the adapter shows in kilobytes.
 */
package app.logs

data class LogItem constructor(
    val filename: String,
    val size: Long
)
