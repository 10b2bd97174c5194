/*
 * Function wrapper that forwards a word to the fragment's openWord.
 */
package app.dictionary

import com.synoza.models.wordList.WordListWord
import com.synoza.ui.main.tabs.dictionary.DictionaryTabFragment

class StartLearnWordReference(
    private val fragment: DictionaryTabFragment
) : Function1<WordListWord, Unit> {
    override fun invoke(word: WordListWord) {
        fragment.openWord(word)
    }
}
