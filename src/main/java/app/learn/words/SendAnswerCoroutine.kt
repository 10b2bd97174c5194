package app.learn.words

import com.synoza.api.ApiException
import com.synoza.api.requests.ResourceSendRequest
import com.synoza.api.runRetrofit

internal suspend fun WordsViewModel.sendAnswer(
    wordResult: WordResult,
    isCorrect: Boolean
) {
    val requestAction = WordAction.SEND_ANSWER

    clearError(action = requestAction)

    val pending = loadingStart(action = requestAction)

    try {
        val word = runRetrofit {
            // Requires n to be set; the word returned by the update replaces the shown one.
            repository.updateWord(
                n = n.value!!,
                deckId = deckId,
                requestData = ResourceSendRequest(
                    isCorrect = isCorrect
                )
            )
        }

        pending()

        updateWordResult(result = wordResult.copy(wordResponse = word))

    } catch (e: ApiException) {
        // The pending state ends on failure too, before the error is emitted.
        pending()
        emitException(action = requestAction, e = e)
    }
}
