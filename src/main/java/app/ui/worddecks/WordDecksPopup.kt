/*
 * Popup that lists candidate words under the first word's translation, labelling each word with
 * the name of its deck. Tapping a word waits briefly, then closes the popup and reports that word
 * through onWordClick, while the close button closes without reporting one.
 */
package app.ui.worddecks

import android.os.Bundle
import android.view.View
import app.binding.PopupWordDecksBinding
import app.dictionary.WordPickerAdapter
import com.diya.pochatok.R
import com.synoza.models.wordList.WordListBranch
import com.synoza.models.wordList.WordListWord
import kotlinx.coroutines.delay
import ui.popups.PopupFragment
import extensions.launchOnLifecycle as launchInFragment
import extensions.viewBinding

class WordDecksPopup(
    private val branches: List<WordListBranch>? = null,
    private val words: List<WordListWord>? = null,
    private val onWordClick: ((WordListWord) -> Unit)? = null
) : PopupFragment<Unit>(R.layout.popup_word_decks, true, false) {

    private val binding = viewBinding(PopupWordDecksBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If any of the three arguments is missing, the view is left unfilled.
        if (branches == null || words == null || onWordClick == null) return

        // words must be non-empty, because first() throws on an empty list.
        binding.value.textTranslation.setText(words.first().translation)

        // Resolve the name of the deck each word belongs to
        for (it in words) {
            // Branches are searched in order, and the first one holding a deck with a matching id
            // wins.
            val deck = branches.firstNotNullOfOrNull { branch ->
                branch.decks.find { d -> d.id == it.deckId }
            }
            // Writes into the caller's word objects, and a word with no matching deck gets an
            // empty label.
            it.extra = deck?.name ?: ""
        }

        binding.value.recyclerWordDecks.adapter = WordPickerAdapter(words) {
            launchInFragment {
                delay(100)
                animateClose { onWordClick.invoke(it) }
            }
        }
        binding.value.buttonClose.setOnClickListener { animateClose(null) }
    }

}
