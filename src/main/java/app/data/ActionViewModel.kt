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

    fun getRepository() = App.component().apiService()

    fun clearError(key: Enum<*>) {
        mutableResults.value += key to null
    }

    suspend fun emitException(key: Enum<*>, exception: ApiException) {
        // Only 520 responses are reported to the logger, before the usual handling.
        if (exception.statusCode == 520) {
            val logger = App.logger()
            logger.tag("statusCode", exception.statusCode.toString())
            logger.put("error", exception.error)
            logger.put("message", exception.message.orEmpty())
            logger.put("cause", exception.cause?.toString() ?: "null")
            logger.report(exception)
        }

        // Errors handled globally are never stored under the key.
        if (ErrorHandler.handle(exception)) return
        // consume removes the key entirely, whereas clearError leaves it mapped to null.
        mutableResults.value += key to exception.copy(
            consume = { viewModelScope.launch { mutableResults.value -= key } }
        )
    }

    // Marks the key as loading and returns a function that ends it; once the
    // indicator has been shown, it stays for at least minDuration.
    suspend fun loadingStart(
        key: Enum<*>,
        showDelay: Long = 500,
        minDuration: Long = 500,
    ) : suspend () -> Unit {
        mutableLoading.value += key to LoadingState.LOADING

        // If the show job is cancelled before it runs, this stays 0, so elapsed time is huge and
        // no extra delay follows.
        var startTime = 0L

        // A child of the caller's job, so the caller's coroutine cannot complete until this
        // finishes or is cancelled.
        val showLoadingJob = CoroutineScope(coroutineContext).launch {
            delay(showDelay)
            mutableLoading.value += key to LoadingState.SHOW_LOADING
            startTime = System.currentTimeMillis()
        }

        return {
            // Still in the show delay, so the indicator never appeared and ends without any
            // minimum.
            if (showLoadingJob.isActive) {
                showLoadingJob.cancel()
            } else {
                val timeElapsed = System.currentTimeMillis() - startTime
                // For example, shown for 200 ms with minDuration 500 waits 300 ms more.
                val remainingTime = minDuration - timeElapsed

                if (remainingTime > 0) {
                    delay(remainingTime)
                }
            }

            mutableLoading.value += key to LoadingState.NONE
        }
    }
}
