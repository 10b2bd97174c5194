/*
 * Ticks once a second while the scope is active, adding trackTime's result to elapsed each time.
 * On cancellation it calls trackTime once more.
 */
package com.synoza.ui.training

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun TrainingScreenViewModel.startStopwatchCoroutine(
    scope: CoroutineScope,
    elapsed: Ref.LongRef,
) {
    try {
        // When the scope is cancelled, delay throws CancellationException, so the loop usually
        // ends through the catch.
        while (scope.isActive) {
            delay(1_000L)
            elapsed.element += trackTime(elapsed)
        }
    } catch (e: CancellationException) {
        // Record the time once more when the stopwatch is cancelled
        trackTime(elapsed)
    }
}
