/*
 * Reports whether the current word in n was answered correctly by sending that as the learned
 * flag, then either publishes the word that updateWord returns in a copy of the given result or
 * emits the ApiException.
 */
package app.learn.words

import app.learn.words.TabWordsFragmentViewModel as WordsViewModel
import app.learn.words.TabWordsFragmentViewModel.WordResult
import app.learn.words.TabWordsFragmentViewModel.WordAction
import com.synoza.api.ApiException
import com.synoza.api.requests.ResourceSendRequest
import com.synoza.api.runRetrofit

internal suspend fun WordsViewModel.sendAnswer(
    wordResult: WordResult,
    isCorrect: Boolean
) {
    val requestAction = WordAction.SEND_ANSWER

    // Clears the previous SEND_ANSWER error first, so an old failure is not still shown while the
    // new request runs.
    clearError(action = requestAction)

    val pending = loadingStart(action = requestAction)

    try {
        val word = runRetrofit {
            repository.updateWord(
                wordId = n.value!!,
                deckId = deckId,
                body = ResourceSendRequest(
                    learned = isCorrect
                )
            )
        }

        pending()

        updateWordResult(result = wordResult.copy(wordResponse = word))

    } catch (e: ApiException) {
        pending()
        emitException(action = requestAction, e = e)
    }
}
