package logging

import android.util.Log

/** Debug log lines, under a tag that names the part of the app they come from. */
object JsonStreamHelper {
    fun log(message: String, tag: String = "DEBUG") {
        Log.d(tag, message)
    }

    fun String.logMsg(tag: String = "DEBUG") {
        log(this, tag)
    }
}
