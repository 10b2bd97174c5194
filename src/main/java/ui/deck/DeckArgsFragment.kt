/*
 * View-model base that exposes the deck id from its saved state, or -1 when none is stored.
 */
package ui.deck

import androidx.lifecycle.SavedStateHandle
import app.data.DataViewModel as BaseViewModel

abstract class DeckArgsFragment<T : Any>(
        protected val state: SavedStateHandle
) : BaseViewModel<T>(null) {

    val deckId: Int
        get() = state.get<Int>("ARG_DECK_ID") ?: -1
}
