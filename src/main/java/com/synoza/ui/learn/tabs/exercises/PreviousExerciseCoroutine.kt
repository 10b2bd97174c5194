/*
 * Asks the repository for the exercise before the current one in deckId and stores the response in
 * the view model's state.
 */
package com.synoza.ui.learn.tabs.exercises

import app.data.ActionViewModel
import com.synoza.api.ApiException
import com.synoza.api.runRetrofit
import com.synoza.ui.learn.tabs.exercises.TabExercisesViewModel.Data

suspend fun TabExercisesViewModel.previousExerciseCoroutine(data: Data) {
  // Loading and errors are tracked under SEND_ANSWER, the same action the next-exercise request
  // uses.
  val action = TabExercisesViewModel.Action.SEND_ANSWER
  clearError(action)
  val release = loadingStart(action)
  try {
    val exerciseResponse =
        runRetrofit {
          ActionViewModel.getRepository()
              .getPreviousExercise(data.exerciseResponse.exercise.id, deckId)
        }
    release()
    // copy replaces only exerciseResponse and keeps the rest of Data unchanged.
    update(data.copy(exerciseResponse = exerciseResponse))
  }
  catch (e: ApiException) {
    release()
    emitException(action, e)
  }

}
