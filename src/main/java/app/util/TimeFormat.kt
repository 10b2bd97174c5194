package app.util

/** Milliseconds as minutes and seconds, "m:ss": 83000 gives "1:23". */
fun Long.formatHumanReadable(): String {
    val seconds = (this / 1000).coerceAtLeast(0)
    return "%d:%02d".format(seconds / 60, seconds % 60)
}
