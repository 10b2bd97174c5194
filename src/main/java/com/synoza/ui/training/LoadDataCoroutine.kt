/*
 * Starts a training session on the server for the view model's branch ids and builds the initial
 * training state from the reply. It splits the returned entries into word and phrase totals,
 * zeroes every trained counter and the duration, and puts the first entry in front of the user
 * with the status set to running.
 */
package com.synoza.ui.training

import com.synoza.api.requests.TrainingWordsStartRequest
import com.synoza.api.runRetrofit

suspend fun TrainingScreenViewModel.loadData(): TrainingScreenViewModel.Data {
    val trainingWords = runRetrofit {
        repository.startTrainingWords(
            TrainingWordsStartRequest(branchIds = branchIds.toList())
        )
    }
    // Entries not flagged as phrases are words, and the rest are phrases. For example, 10 entries
    // with 3 phrases give wordsCount 7 and phrasesCount 3.
    val wordsCount = trainingWords.words.count { !it.phrase }
    return TrainingScreenViewModel.Data(
        id = trainingWords.id,
        words = trainingWords.words,
        repeatWords = mutableListOf(),
        index = 0,
        currentWord = trainingWords.words.firstOrNull(),
        counters = TrainingCounters(
            wordsCount = wordsCount,
            phrasesCount = trainingWords.words.size - wordsCount,
            wordsTrainedCount = 0,
            phrasesTrainedCount = 0,
            duration = 0L,
        ),
        status = TrainingScreenViewModel.Status.RUNNING
    )
}
