/*
 * Keeps, per action enum key, the latest API error and a loading state, and exposes both as
 * read-only state flows. emitException sends status 520 to the app logger and lets ErrorHandler
 * claim the error. Unclaimed errors are stored as a copy whose consume callback removes the entry.
 * Callers bracket work by calling loadingStart first and invoking the returned function when done.
 */
package app.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.synoza.App
import com.synoza.api.ApiException
import app.helpers.ErrorHandler
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

abstract class ActionViewModel : ViewModel() {
    private val mutableResults = MutableStateFlow<Map<Enum<*>, ApiException?>>(emptyMap())
    val results = mutableResults.asStateFlow()

    private val mutableLoading = MutableStateFlow<Map<Enum<*>, LoadingState>>(emptyMap())
    val loadingStates = mutableLoading.asStateFlow()

    fun getRepository() = App.instance.api

    @get:JvmName("repository")
    val repository get() = getRepository()

    fun clearError(action: Enum<*>) {
        // Writes null instead of removing the key, so the action stays in the map with no error.
        mutableResults.value += action to null
    }

    suspend fun emitException(action: Enum<*>, e: ApiException) {
        if (e.statusCode == 520) {
            val logger = App.logger
            logger.tag("statusCode", e.statusCode.toString())
            logger.put("error", e.error)
            logger.put("message", e.message.orEmpty())
            logger.put("cause", e.cause?.toString() ?: "null")
            logger.report(e)
        }

        // When ErrorHandler.handle returns true, nothing is stored for the action.
        if (ErrorHandler.handle(e)) return
        mutableResults.value += action to e.copy(
            consume = { viewModelScope.launch { mutableResults.value -= action } }
        )
    }

    // Marks the key as loading and returns a function that ends it; once the
    // indicator has been shown, it stays for at least minDuration.
    suspend fun loadingStart(
        action: Enum<*>,
        showDelay: Long = 500,
        minDuration: Long = 500,
    ) : suspend () -> Unit {
        mutableLoading.value += action to LoadingState.LOADING

        var startTime = 0L

        // The delayed job runs in the caller's coroutine context, so cancelling the caller also
        // stops it.
        val showLoadingJob = CoroutineScope(coroutineContext).launch {
            delay(showDelay)
            mutableLoading.value += action to LoadingState.SHOW_LOADING
            startTime = System.currentTimeMillis()
        }

        return {
            // Still active means showDelay has not elapsed and the indicator never appeared, so
            // cancel it and end at once.
            if (showLoadingJob.isActive) {
                showLoadingJob.cancel()
            } else {
                // Example: shown at 1000 ms and ended at 1200 ms with minDuration 500 gives
                // remainingTime 300, so NONE is set 300 ms later.
                val timeElapsed = System.currentTimeMillis() - startTime
                val remainingTime = minDuration - timeElapsed

                if (remainingTime > 0) {
                    delay(remainingTime)
                }
            }

            mutableLoading.value += action to LoadingState.NONE
        }
    }

    companion object {
        fun getRepository() = App.instance.api
    }
}
