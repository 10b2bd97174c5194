package app.util

import kotlinx.coroutines.flow.Flow

/**
 * Collects every value in order; [action] finishes for one value before the next is taken.
 */
suspend fun <T> Flow<T>.collectFlow(action: suspend (T) -> Unit) {
    collect { value -> action(value) }
}
