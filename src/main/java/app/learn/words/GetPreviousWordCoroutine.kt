/*
 * Fetches the previous word for the id in n and this deck, and either publishes it in a copy of
 * the given result or emits the ApiException, both under the SEND_ANSWER action.
 */
package app.learn.words

import app.learn.words.TabWordsFragmentViewModel as WordsViewModel
import app.learn.words.TabWordsFragmentViewModel.WordResult
import app.learn.words.TabWordsFragmentViewModel.WordAction
import com.synoza.api.ApiException
import com.synoza.api.runRetrofit

internal suspend fun WordsViewModel.getPreviousWord(
    wordResult: WordResult
) {

    val requestAction = WordAction.SEND_ANSWER

    clearError(action = requestAction)

    val pending = loadingStart(action = requestAction)

    try {
        val word = runRetrofit {
            repository.getPreviousWord(wordId = n.value!!, deckId = deckId)
        }

        // Ends the loading state started above before the result is published; the catch branch
        // ends it the same way.
        pending()

        updateWordResult(result = wordResult.copy(wordResponse = word))

    } catch (e: ApiException) {
        pending()
        emitException(action = requestAction, e = e)
    }
}
