/*
 * Exposes a read-only StateFlow of one-shot events. emit wraps each value in an Event whose
 * consume callback sets the flow back to null, so collectors see null once it is handled. Reads
 * and collection forward to a private MutableStateFlow.
 */
package app.util2

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class EventStateFlow<T> : StateFlow<EventStateFlow.Event<T>?> {
    data class Event<T>(
        val data: T,
        val consume: suspend () -> Unit
    )

    private val flow = MutableStateFlow<Event<T>?>(null)

    override suspend fun collect(collector: FlowCollector<Event<T>?>): Nothing {
       flow.collect(collector)
    }

    override val replayCache: List<Event<T>?> get() = flow.replayCache

    suspend fun emit(value: T) {
        // Consuming the event resets the flow to null
        val event2 = Event(value) {
            flow.emit(null)
        }
        flow.emit(event2)
    }

    override val value: Event<T>? get() = flow.value
}
