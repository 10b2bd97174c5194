/*
 * Loads data into a DataViewModel, serving a cached response when not reloading and otherwise
 * calling loadData. Responses that did not come from the cache are written back to it on the IO
 * dispatcher, and update runs on the main dispatcher. An ApiException is re-emitted as a copy that
 * retries through load(). The finally block clears loadJob and, after a cache hit, starts a
 * delayed reload.
 */
package app.data

import androidx.lifecycle.viewModelScope
import logging.JsonStreamHelper as DebugLog
import com.synoza.api.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class DataLoadTask(
    private val reload: Boolean,
    private val dataSource: DataViewModel<Any>,
    private val timeoutMillis: Long,
    private val context: CoroutineContext
) {

    suspend fun run() {
        val action = if (reload) DataViewModel.Key.RELOAD_DATA else DataViewModel.Key.LOAD_DATA
        dataSource.clearError(action)
        val finishAction = dataSource.loadingStart(action, timeoutMillis)

        var fromCache = false

        try {
            val cache = dataSource.dataCache
            val response = if (!reload && cache != null) {
                fromCache = true
                try {
                    // A null read fails the !! check, so the catch below falls back to the
                    // network.
                    cache.read(false)!!
                } catch (e: Exception) {
                    // No usable cache entry: fall back to the network
                    fromCache = false
                    dataSource.loadData()
                }
            } else {
                dataSource.loadData()
            }

            if (dataSource.dataCache != null && !fromCache) {
                dataSource.viewModelScope.launch(Dispatchers.IO) {
                    dataSource.dataCache?.write(response)
                }
            }

            finishAction()
            withContext(Dispatchers.Main.immediate) {
                dataSource.update(response)
            }
        } catch (e: ApiException) {
            finishAction()
            // The retry lambda calls load() with its default arguments.
            val exception = e.copy(retry = { dataSource.load() })
            dataSource.emitException(action, exception)
        } finally {
            DebugLog.log("${dataSource::class.simpleName}.load(reload=$reload, coroutineContext=$context) finally(fromCache=$fromCache)")
            dataSource.loadJob = null

            // fromCache is still true only if the cache read succeeded, so cached data is followed
            // by a reload 1000 ms later that skips the cache.
            if (fromCache) {
                dataSource.load(reload = true, delay = 1000L)
            }
        }
    }

}
