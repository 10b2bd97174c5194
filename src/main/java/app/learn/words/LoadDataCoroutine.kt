/*
 * Loads the word whose id is in n, or a random deck word when n is null, and wraps it in a new
 * WordResult; nothing here catches request failures.
 */
package app.learn.words

import app.learn.words.TabWordsFragmentViewModel as WordsViewModel
import app.learn.words.TabWordsFragmentViewModel.WordResult
import com.synoza.api.runRetrofit
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun WordsViewModel.loadData(): WordResult {

    // n is read once, so the branch below works from a single value of n.
    val getN = n.value

    val response = coroutineScope {
        async {
            runRetrofit {
                if (getN != null) {
                    repository.getWord(wordId = getN, deckId = deckId)
                } else {
                    repository.getRandomWord(deckId = deckId)
                }
            }
        }.await()
    }

    return WordResult(wordResponse = response)
}
