/*
 * Restores view model data from the cache when saved state holds a "jsonCache" bundle whose flag
 * is set; otherwise it starts a normal load.
 */
package app.data

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import app.helpers.DataCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JsonCacheLoadTask(
    private val savedStateHandle: SavedStateHandle,
    private val viewModel: DataViewModel<Any>,
    private val dataCache: DataCache<Any>
) {

    suspend fun run() {
        val bundle = savedStateHandle.get<Bundle>("jsonCache")
        if (bundle == null || !bundle.getBoolean("jsonCache")) {
            viewModel.load()
            return
        }

        // read(true) runs on the IO dispatcher; a null result falls back to load().
        val cachedResult = withContext(Dispatchers.IO) { dataCache.read(true) }
        if (cachedResult != null) {
            viewModel.update(cachedResult)
        } else {
            viewModel.load()
        }
    }

}
