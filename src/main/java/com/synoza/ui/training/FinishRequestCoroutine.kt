/*
 * Sends the finished training to the API with the session id, the counted duration and the
 * collected answers.
 */
package com.synoza.ui.training

import com.synoza.App
import com.synoza.api.requests.TrainingWordsFinishRequest

suspend fun TrainingScreenViewModel.finishRequestCoroutine(data: TrainingScreenViewModel.Data) {
    App.instance.api.finishTrainingWords(
        data.id,
        TrainingWordsFinishRequest(
            data.counters.duration,
            data.answers,
        ),
    )
}
