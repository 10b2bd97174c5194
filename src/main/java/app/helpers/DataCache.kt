/*
 * Keeps one serializable value as a JSON file, named after the cache, in a data_cache folder under
 * the app cache directory. read returns null when the file is absent. write encodes the value and
 * replaces the file. delete removes the file.
 */
package app.helpers

import logging.JsonStreamHelper.log as logDebug
import com.synoza.App
import java.io.File
import kotlinx.serialization.KSerializer
import okio.buffer
import okio.sink
import okio.source

class DataCache<T>(name: String, private val serializer: KSerializer<T>) {

    private val dir = File(App.getCurrentApp().cacheDir, "data_cache")
    private val file = File(dir, "$name.json")

    /**
     * An Exception makes the read return null. Any other Throwable is rethrown, but only after the
     * optional delete and the timing log.
     */
    fun read(deleteOnError: Boolean = false): T? {
        val startTime = System.currentTimeMillis()
        var result: T? = null
        var exception: Throwable? = null
        var failed = false
        try {
            result = if (file.exists()) readFile() else null
        } catch (e: Exception) {
            failed = true
        } catch (e: Throwable) {
            exception = e
        }

        // The file is removed after a failed read attempt
        if (deleteOnError && (failed || exception != null)) {
            delete()
        }

        logDebug("readFromCache ${file.name} elapsed ${System.currentTimeMillis() - startTime} ms")
        if (exception != null) {
            throw exception
        }
        return result
    }

    private fun readFile(): T = file.source().buffer().use { src ->
        val str = src.readUtf8()
        App.json.decodeFromString(serializer, str)
    }

    /**
     * An Exception during encoding or writing ends the call without reaching the caller.
     */
    fun write(data: T) {
        try {
            if (!dir.exists()) {
                dir.mkdir()
            }
            val str = App.json.encodeToString(serializer, data)
            file.sink().buffer().use { it.writeUtf8(str) }
        } catch (e: Exception) {

        }
    }

    fun delete() {
        try {
            file.delete()
        } catch (e: Exception) {

        }
    }
}
