package com.synoza.ui.learn.tabs.exercises

import app.data.ActionViewModel
import com.synoza.api.ApiException
import com.synoza.api.runRetrofit
import com.synoza.ui.learn.tabs.exercises.TabExercisesViewModel.Data

suspend fun TabExercisesViewModel.previousExerciseCoroutine(data: Data) {
  // Shares the SEND_ANSWER slot with answering and moving forward.
  val action = TabExercisesViewModel.ExerciseAction.SEND_ANSWER
  clearError(action)
  val release = startAction(action)
  try {
    val exerciseResponse =
        runRetrofit {
          // The !! throws if deckIdProvider returns null, and only ApiException is caught below.
          ActionViewModel.getRepository()
              .getPreviousExercise(deckIdProvider()!!, currentPosition())
        }
    release()
    applyExercise(data.copy(exerciseResponse = exerciseResponse))
  }
  catch (e: ApiException) {
    release()
    emitException(action, e)
  }

}
