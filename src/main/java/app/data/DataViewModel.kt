package app.data

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.helpers.DataCache
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import com.synoza.api.responses.PostFileResponse
import com.synoza.api.runRetrofit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * A view model that loads one value of type T from the API. With a serializer, the last value
 * loaded is kept in a disk cache named after the class, and shown first on the next load.
 */
abstract class DataViewModel<T : Any>(serializer: KSerializer<T>? = null) : ActionViewModel() {

    enum class Key { LOAD_DATA, RELOAD_DATA }

    private val mutableData = MutableStateFlow<T?>(null)
    val dataFlow: StateFlow<T?> = mutableData.asStateFlow()

    val dataCache: DataCache<T>? = serializer?.let { DataCache(this::class.java.name, it) }

    var loadJob: Job? = null

    abstract suspend fun loadData(): T

    fun applyCachedResult(result: T) {
        mutableData.value = result
    }

    /** Shows a value a load gave; a view model that shows something derived from it overrides this. */
    open suspend fun update(data: T) = applyCachedResult(data)

    /** Shows the value kept in [cache] when [state] says the screen had one, else loads. */
    @Suppress("UNCHECKED_CAST")
    fun restore(state: SavedStateHandle, cache: DataCache<T>) {
        viewModelScope.launch { JsonCacheLoadTask(state, this@DataViewModel as DataViewModel<Any>, cache as DataCache<Any>).run() }
    }

    /** Starts a load after [delay] ms, replacing one that is still running. */
    fun load(reload: Boolean = false, delay: Long = 0L) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            delay(delay)
            @Suppress("UNCHECKED_CAST")
            DataLoadTask(reload, this@DataViewModel as DataViewModel<Any>, LOADING_SHOW_DELAY, coroutineContext).run()
        }
    }

    fun refresh() = load(reload = true)

    /** Uploads [file] to the server's [resource] folder ("users" for a profile photo, "exercises" for an answer's). */
    @Suppress("UNCHECKED_CAST")
    suspend fun uploadFile(file: File, resource: String): PostFileResponse = runRetrofit {
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody((java.net.URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream").toMediaTypeOrNull()))
        UploadFileTask(this as DataViewModel<Any>, resource, part).run() as PostFileResponse
    }

    private companion object {
        const val LOADING_SHOW_DELAY = 500L
    }
}
