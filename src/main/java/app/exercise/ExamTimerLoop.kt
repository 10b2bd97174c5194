/*
 * Counts down to a fixed end time once a second, writing the remaining milliseconds into the view
 * model and finishing the exam when the end is reached.
 */
package app.exercise

import com.synoza.ui.learn.tabs.exercises.TabExercisesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class ExamTimerLoop(private val model: TabExercisesViewModel, private val endMillis: Long) {
    suspend fun CoroutineScope.execute() {
        while (isActive) {
            val now = System.currentTimeMillis()
            // The value is written before the end check, so the last value written is zero or
            // negative.
            model.mutableTimeLeft.value = endMillis - now
            if (now >= endMillis) {
                model.finishExam(false, true, null)
                break
            }
            delay(1000L)
        }
    }
}
