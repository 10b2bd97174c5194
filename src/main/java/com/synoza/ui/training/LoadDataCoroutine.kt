package com.synoza.ui.training

import com.synoza.api.requests.TrainingWordsStartRequest
import com.synoza.api.runRetrofit
import remote.repository

suspend fun TrainingScreenViewModel.loadData(): TrainingScreenViewModel.Data {
    val trainingWords = runRetrofit {
        repository.startTrainingWords(
            trainingWordsStartRequest = TrainingWordsStartRequest(branchIds = branchIds.toList())
        )
    }
    // Entries not flagged as phrase count as words, and the rest as phrases. For example, 10
    // entries with 3 phrases give 7 words and 3 phrases.
    val wordsCount = trainingWords.words.count { !it.phrase }
    // Starts at index 0. currentWord is null when no entries come back.
    return TrainingScreenViewModel.Data(
        id = trainingWords.id,
        words = trainingWords.words,
        repeatWords = mutableListOf(),
        index = 0,
        currentWord = trainingWords.words.firstOrNull(),
        counters = TrainingCounters(
            words = wordsCount,
            phrases = trainingWords.words.size - wordsCount,
        ),
        status = TrainingScreenViewModel.Status.RUNNING
    )
}
