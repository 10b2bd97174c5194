/*
 * Asks the repository for the exercise after the current one in deckId and puts the response into
 * the view model's state.
 */
package com.synoza.ui.learn.tabs.exercises

import app.data.ActionViewModel
import com.synoza.api.ApiException
import com.synoza.api.runRetrofit
import com.synoza.ui.learn.tabs.exercises.TabExercisesViewModel.Data

suspend fun TabExercisesViewModel.nextExerciseCoroutine(data: Data) {
  val action = TabExercisesViewModel.Action.SEND_ANSWER
  clearError(action)
  val release = loadingStart(action)
  try {
    val exerciseResponse =
        runRetrofit {
          ActionViewModel.getRepository().getNextExercise(data.exerciseResponse.exercise.id, deckId)
        }
    // release is called on both the success path and the ApiException path, so loading ends before
    // update or emitException.
    release()
    // copy keeps every other Data field and replaces only exerciseResponse.
    update(data.copy(exerciseResponse = exerciseResponse))
  }
  catch (e: ApiException) {
    release()
    emitException(action, e)
  }

}
