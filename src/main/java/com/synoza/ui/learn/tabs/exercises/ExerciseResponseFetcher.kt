package com.synoza.ui.learn.tabs.exercises

import com.synoza.api.requests.ResourceSendRequest
import com.synoza.models.learn.exercises.BaseExercisePatchData

/**
 * attemptCounter must hold a value before this call, or the !! throws.
 */
suspend fun TabExercisesViewModel.fetchExerciseResponse(
    exerciseId: Int,
    learned: Boolean,
    skipped: Boolean,
    data: BaseExercisePatchData
) = repository.updateExercise(
    exerciseId,
    deckId,
    ResourceSendRequest(learned, skipped, attemptCounter.value!!, data)
)
