/*
 * Tests DataViewModel under Robolectric with a scripted subclass whose loadData replays a fixed
 * list of answers. The main looper is advanced by hand through idle, while Thread.sleep waits for
 * cache writes made off the main thread. The tests cover a failed load kept in results with a
 * retry, a cached value shown before a network refresh, a restore from the cache without any load,
 * and the loading indicator's delay and minimum time. The cache tests share cacheFromTheNetwork,
 * which writes the cache that DataCache reads under the class's name.
 */
package app.data

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import app.helpers.DataCache
import com.synoza.api.ApiException
import java.time.Duration
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.serializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.lifecycle.viewModelScope

/** The rules every screen's loading rests on: errors with retry, the disk cache, the loading indicator. */
@RunWith(RobolectricTestRunner::class)
class DataViewModelTest {

    /** Answers from [answers] in turn; an ApiException in the list is thrown. */
    class ScriptedViewModel(cached: Boolean, vararg answers: Any) : DataViewModel<String>(if (cached) String.serializer() else null) {
        /**
         * Taken from the front; a call made with the list empty throws, so a test that expects no
         * load passes no answers.
         */
        val answers = answers.toMutableList()
        var calls = 0

        override suspend fun loadData(): String {
            calls++
            val answer = answers.removeAt(0)
            if (answer is ApiException) throw answer
            return answer as String
        }
    }

    /**
     * Advances the main looper's fake clock by millis and runs what falls due; 0 runs only what is
     * due now.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun failedLoadIsKeptWithARetryThatLoadsAgain() {
        val viewModel = ScriptedViewModel(false, ApiException(503, "Unavailable", "down"), "news")
        viewModel.load()
        idle()
        val error = viewModel.results.value[DataViewModel.Key.LOAD_DATA]!!
        assertEquals(503, error.statusCode)
        assertNull(viewModel.dataFlow.value)

        // The retry calls loadData again, which takes the second answer; the success also clears
        // the error from results.
        error.retry!!()
        idle()
        assertEquals("news", viewModel.dataFlow.value)
        assertNull(viewModel.results.value[DataViewModel.Key.LOAD_DATA])
    }

    /** A first view model loads "from network", which writes its cache. */
    private fun cacheFromTheNetwork() {
        ScriptedViewModel(true, "from network").load()
        idle(100)
        Thread.sleep(200) // the cache is written on an IO thread
    }

    @Test
    fun cachedValueIsShownFirstThenRefreshedFromTheNetwork() {
        cacheFromTheNetwork()

        val second = ScriptedViewModel(true, "fresh")
        second.load()
        idle()
        // The cached value is shown before loadData has been called at all.
        assertEquals("from network", second.dataFlow.value)
        assertEquals(0, second.calls)

        // A second later the refresh has run once, replaced the cached value and written its
        // result back to the cache.
        idle(1000)
        assertEquals("fresh", second.dataFlow.value)
        assertEquals(1, second.calls)
        Thread.sleep(200)
        assertEquals("fresh", DataCache(ScriptedViewModel::class.java.name, String.serializer()).read())
    }

    @Test
    fun restoringFromTheCacheKeepsItForTheNextTime() {
        cacheFromTheNetwork()

        val restored = ScriptedViewModel(true)
        // With the jsonCache flag in the saved state, restore takes the value from dataCache; no
        // answers are given, so any load would throw.
        restored.restore(SavedStateHandle(mapOf("jsonCache" to bundleOf("jsonCache" to true))), restored.dataCache!!)
        Thread.sleep(200)
        idle()
        assertEquals("from network", restored.dataFlow.value)
        assertEquals(0, restored.calls)
        assertEquals("from network", restored.dataCache!!.read())
    }

    @Test
    fun loadingShowsOnlyAfterItsDelayAndStaysItsMinimumTime() {
        val viewModel = ScriptedViewModel(false)
        val key = DataViewModel.Key.RELOAD_DATA
        var finish: (suspend () -> Unit)? = null
        // Both times are 500 ms: the delay before SHOW_LOADING and the least time it then stays;
        // the returned function ends the loading.
        viewModel.viewModelScope.launch { finish = viewModel.loadingStart(key, 500, 500) }
        idle(100)
        // Before the delay has passed the state is only LOADING.
        assertEquals(LoadingState.LOADING, viewModel.loadingStates.value[key])

        // A quick action ends without ever showing the indicator.
        viewModel.viewModelScope.launch { finish!!() }
        idle()
        assertEquals(LoadingState.NONE, viewModel.loadingStates.value[key])

        viewModel.viewModelScope.launch { finish = viewModel.loadingStart(key, 500, 500) }
        idle(600)
        assertEquals(LoadingState.SHOW_LOADING, viewModel.loadingStates.value[key])
        var ended = false
        viewModel.viewModelScope.launch { finish!!(); ended = true }
        // Shown since 500 ms, so at 700 the minimum has not passed and finish is still suspended;
        // it returns by 1100.
        idle(100)
        assertFalse(ended)
        assertEquals(LoadingState.SHOW_LOADING, viewModel.loadingStates.value[key])
        idle(500)
        assertTrue(ended)
        assertEquals(LoadingState.NONE, viewModel.loadingStates.value[key])
    }
}
