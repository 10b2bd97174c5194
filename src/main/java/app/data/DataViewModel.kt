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

    private companion object {
        const val LOADING_SHOW_DELAY = 500L
    }
}
