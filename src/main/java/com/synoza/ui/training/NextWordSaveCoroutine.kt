/*
 * Publishes a copy of the training state with the given index and entry as the current position.
 */
package com.synoza.ui.training

import com.synoza.models.trainings.TrainingWord

suspend fun TrainingScreenViewModel.nextWordSave(
    data: TrainingScreenViewModel.Data,
    index: Int,
    element: TrainingWord
) {
    updateData(
        newData = data.copy(
            index = index,
            currentWord = element
        )
    )
}
