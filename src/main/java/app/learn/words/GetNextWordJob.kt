/*
 * Fetches the next word for the current deck and stores it in the view model's word result, with
 * loading and errors reported under the SEND_ANSWER action. The loading handler returned at the
 * start is invoked after the request returns or fails.
 */
package app.learn.words

import com.synoza.api.ApiException
import com.synoza.api.responses.WordResponse
import com.synoza.api.runRetrofit

suspend fun TabWordsFragmentViewModel.GetNextWordJob(
    result: TabWordsFragmentViewModel.WordResult
) {
    // Clearing first keeps a stale error from an earlier attempt from showing while this request
    // runs.
    clearError(TabWordsFragmentViewModel.WordAction.SEND_ANSWER)

    val uiHandler: suspend () -> Unit = loadingStart(TabWordsFragmentViewModel.WordAction.SEND_ANSWER)

    val nextWordResult: WordResponse = try {
        runRetrofit {
            // n.value must be non-null here, since !! throws on null.
            repository.getNextWord(
                deckId = deckId,
                wordId = n.value!!
            )
        }.also { uiHandler.invoke() }
    }
    catch (e: ApiException) {
        uiHandler.invoke()
        emitException(TabWordsFragmentViewModel.WordAction.SEND_ANSWER, e)
        // Returning here leaves the word result unchanged after a failed fetch.
        return
    }

    try {
        updateWordResult(result.copy(wordResponse = nextWordResult))
    }
    catch (e: ApiException) {
        // updateWordResult failures are reported under the same SEND_ANSWER action.
        uiHandler.invoke()
        emitException(TabWordsFragmentViewModel.WordAction.SEND_ANSWER, e)
    }

}
