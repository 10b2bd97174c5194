/*
 * Turns a video code into a VimeoVideo by fetching and parsing the player config. getVimeoVideo
 * serves finished results from videoCache, joins an uncancelled in-flight Deferred for the same
 * code, or starts a new job in the given scope that runs the blocking call on the IO dispatcher. A
 * failure returns null and drops the job so a later call retries.
 */
package app.video.vimeo

import androidx.lifecycle.LifecycleCoroutineScope
import com.synoza.App
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import model.VideoSource
import okhttp3.Request

class VimeoLoader(private val scope: LifecycleCoroutineScope) {

    /**
     * The client is built by the shared factory on the first fetch.
     */
    private val clientLazy = lazy(VimeoHttpClientFactory.instance)
    /**
     * Entries are removed when a fetch fails, so the video is fetched again on the next call.
     */
    private val jobs = LinkedHashMap<String, Deferred<VimeoVideo?>>()
    private val videoCache = mutableMapOf<String, VimeoVideo>()

    suspend fun getVimeoVideo(video: VideoSource): VimeoVideo? {
        videoCache[video.code]?.let { return it }
        // Reuse a request that is already in flight for the same video
        val job = jobs[video.code]
        // A cancelled job is replaced by a new fetch rather than awaited.
        return if (job != null && !job.isCancelled) {
            job.await()
        } else {
            val newJob = scope.async {
                try {
                    withContext(Dispatchers.IO) { fetchVimeoVideo(video) }.also {
                        videoCache[video.code] = it
                    }
                } catch (e: Exception) {
                    jobs.remove(video.code)
                    null
                }
            }
            // The job is registered before awaiting, so a caller arriving meanwhile joins this job
            // instead of fetching again.
            jobs[video.code] = newJob
            newJob.await()
        }
    }

    // Loads the player config and extracts the stream data from it
    private fun fetchVimeoVideo(video: VideoSource): VimeoVideo {
        val configRequest = Request.Builder()
            .url("$configBaseUrl${video.code}/config")
            .build()
        // execute() blocks, which is why this runs under Dispatchers.IO.
        val response = clientLazy.value.newCall(configRequest).execute()
        val configString = response.body?.string()
        response.close()
        if (configString == null) throw Exception("body == null")

        val config = App.json.decodeFromString(JsonElement.serializer(), configString).jsonObject
        // getValue throws on a missing key, and getVimeoVideo turns that into null.
        val request = config.getValue("request").jsonObject
        val video = config.getValue("video").jsonObject

        val files = request.getValue("files").jsonObject
        val progressive = files.getValue("progressive").jsonArray.map {
            val data = it.jsonObject
            VimeoStream(
                quality = data.getValue("quality").jsonPrimitive.content,
                url = data.getValue("url").jsonPrimitive.content
            )
        }

        val hls = files.getValue("hls").jsonObject.getValue("cdns").jsonObject
        // Uses whichever CDN entry comes first in the JSON object.
        val hlsFirst = hls.entries.first().value.jsonObject
        val hlsUrl = hlsFirst.getValue("url").jsonPrimitive.content

        // duration must be an integer string, so a value such as 12.5 throws
        // NumberFormatException.
        return VimeoVideo(
            duration = video.getValue("duration").jsonPrimitive.content.toInt(),
            title = video.getValue("title").jsonPrimitive.content,
            thumb = video.getValue("thumbs").jsonObject.entries.map {
                // Only the first thumbs entry is kept, and an empty thumbs object throws.
                it.key to it.value.jsonPrimitive.content
            }[0].second,
            streams = progressive,
            hls = hlsUrl
        )
    }

    companion object {
        /** The setting that points the player config requests elsewhere, such as a replacement on this machine. */
        const val CONFIG_URL_PROPERTY = "app.vimeoConfigUrl"

        /**
         * Read on every access, so a changed property applies to the next fetch.
         */
        val configBaseUrl: String get() = System.getProperty(CONFIG_URL_PROPERTY) ?: "https://player.vimeo.com/video/"
    }
}
