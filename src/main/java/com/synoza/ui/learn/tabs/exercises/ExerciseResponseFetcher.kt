package com.synoza.ui.learn.tabs.exercises

import app.api.ApiService
import com.synoza.api.requests.ResourceSendRequest
import com.synoza.models.learn.exercises.BaseExercisePatchData

/**
 * educationIdLiveData must hold a value before this call, or the !! throws.
 */
suspend fun TabExercisesViewModel.fetchExerciseResponse(
    exerciseId: Int,
    learned: Boolean,
    skipped: Boolean,
    data: BaseExercisePatchData
) = ApiService.repository.updateExercise(
    exerciseId,
    resourceId,
    ResourceSendRequest(learned, skipped, educationIdLiveData.value!!, data)
)
