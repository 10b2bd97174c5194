/*
 * Loads one exercise for the view model's deck and wraps it in Data: the exercise with the current
 * id when one is set, otherwise a random one, waiting for the request before returning.
 */
package com.synoza.ui.learn.tabs.exercises

import com.synoza.api.runRetrofit
import com.synoza.ui.learn.tabs.exercises.TabExercisesViewModel.Data
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class LoadDataCoroutine(private val viewModel: TabExercisesViewModel) {

    suspend operator fun invoke(coroutineScope: CoroutineScope): Data {
        // The id is read once, before the request starts, so the branch uses its value at call
        // time.
        val exerciseId = viewModel.exerciseId.value
        val deferred = coroutineScope.async {
            runRetrofit {
                if (exerciseId != null)
                    viewModel.repository.getExercise(exerciseId, viewModel.deckId)
                else
                    viewModel.repository.getRandomExercise(viewModel.deckId)
            }
        }
        return Data(deferred.await())
    }
}
