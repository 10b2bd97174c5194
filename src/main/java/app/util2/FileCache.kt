/*
 * Downloads a file by URL into the app cache's decks folder, naming it after the text following
 * the URL's last slash. Later calls return the stored copy without any network request. The
 * request runs on Dispatchers.IO, and any response other than 200 throws whatever
 * ApiException.ErrorParser.parse builds from the body text.
 */
package app.util2

import com.synoza.App
import com.synoza.api.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink
import java.io.File

object FileCache {
    suspend fun getFile(
        url: String
    ): File {
        val filesDir = App.context.cacheDir
        val decksDir = File(filesDir, "decks")

        val idx = url.lastIndexOf("/")
        val filename = if (idx == -1) url else url.substring(idx + 1, url.length)
        val file = File(decksDir, filename)

        if (file.exists()) return file

        if (decksDir.exists().not()) {
            decksDir.mkdirs()
        }

        return withContext(Dispatchers.IO){
            val client = OkHttpClient()
            val request = Request.Builder()
                .url(url)
                .build()

            val response = client.newCall(request).execute()
            val responseCode = response.code
            val body = response.body
            if (responseCode != 200) {
                throw ApiException.ErrorParser.parse(body?.string())
            }


            try {
                body?.source()?.use { source ->
                    file.sink().buffer().use { sink ->
                        sink.writeAll(source)
                    }
                }
            } catch (e: Exception) {
                // Removes the partly written file so the exists check does not return it as a
                // cached copy next time.
                file.delete()
                throw e
            }
            file
        }


    }
}
