package com.synoza.ui.main.tabs.dictionary

import ui.base.BaseScreen
import com.synoza.models.wordList.WordListWord
import app.dictionary.StartLearnWordReference
import app.ui.util.FragmentUtils
import app.ui.worddecks.WordDecksPopup

// Opens the word directly when it belongs to a single deck, otherwise lets the user pick the deck.
class OnWordClick(private val fragment: DictionaryTabFragment) : (WordListWord) -> Unit {
    override fun invoke(item: WordListWord) {
        // Without loaded data the popup has no word list, so the click is ignored.
        val data = fragment.data ?: return
        val sameWords = item.sameWords
        // Any size other than one, including zero, shows the deck picker.
        if (sameWords.size == 1) {
            fragment.openWord(item)
        } else {
            val host: BaseScreen<*> = FragmentUtils.findHostFragment(fragment)
            val callback = StartLearnWordReference(fragment)
            host.showPopup(WordDecksPopup(data.words, sameWords, callback))
        }
    }
}
