package app.learn.words

import com.synoza.api.runRetrofit
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun WordsViewModel.loadData(): WordResult {

    val getN = n.value

    val response = coroutineScope {
        async {
            runRetrofit {
                // With no n yet, a random word is fetched instead of a specific one.
                if (getN != null) {
                    repository.getWord(n = getN, deckId = deckId)
                } else {
                    repository.getRandomWord(deckId = deckId)
                }
            }
        }.await()
    }

    return WordResult(wordResponse = response)
}
