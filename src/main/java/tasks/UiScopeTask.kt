package tasks

import kotlinx.coroutines.CoroutineScope

/** The first task of a new UI scope: runs the given start action there, if any. */
fun UiScopeTask(onStart: (() -> Unit)?): suspend CoroutineScope.() -> Unit = {
    onStart?.invoke()
}
