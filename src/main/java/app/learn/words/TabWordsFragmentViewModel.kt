package app.learn.words

import androidx.lifecycle.SavedStateHandle
import app.data.DataViewModel
import app.learn.words.loadData as loadWord
import com.synoza.api.responses.WordResponse
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The words tab of a deck (ARG_DECK_ID): the word shown, with the deck's progress. It starts on
 * ARG_START_WORD_ID when the tab is opened on a word, else on a word the server picks.
 */
class TabWordsFragmentViewModel(state: SavedStateHandle) : DataViewModel<TabWordsFragmentViewModel.WordResult>() {

    data class WordResult(val wordResponse: WordResponse)

    enum class WordAction { SEND_ANSWER }

    val deckId: Int = checkNotNull(state["ARG_DECK_ID"])

    /** The id of the word shown, null until one is loaded. */
    val n = MutableStateFlow<Int?>(state["ARG_START_WORD_ID"])

    init {
        load()
    }

    override suspend fun loadData(): WordResult = loadWord()

    override suspend fun update(data: WordResult) = updateWordResult(data)

    /** Shows [result] and makes its word the one the next request starts from. */
    fun updateWordResult(result: WordResult) {
        n.value = result.wordResponse.word.id
        applyCachedResult(result)
    }
}
