/*
 * Collects the view model's remaining exam time, skips null values, and writes each value into the
 * timer text through TimerTextUpdater.
 */
package app.exercise

import com.synoza.ui.learn.tabs.exercises.TabExercisesFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class ExamLayoutUpdater(private val tab: TabExercisesFragment) {
    suspend fun CoroutineScope.execute() {
        val updater = TimerTextUpdater(tab)
        // collectLatest cancels an update still running when a newer time value arrives.
        tab.viewModel.timeLeft.filterNotNull().collectLatest { updater(it) }
    }
}
