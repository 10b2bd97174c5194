package com.synoza.ui.event_details

import app.data.ActionViewModel
import app.helpers.DataCache
import com.synoza.api.runRetrofit
import com.synoza.models.branchesTree.DeckOne

/** Decks of the API by id, for screens that show a deck beside something else. */
object DeckRepository {

    private fun cache(deckId: Int) = DataCache("deck_$deckId", DeckOne.serializer())

    /**
     * The deck [deckId]. With [cached], a deck that loads is kept on disk and a failed request
     * answers the kept copy when there is one; otherwise the failure.
     */
    suspend fun findByLessonId(deckId: Int, cached: Boolean): Result<DeckOne> {
        val result = runCatching { runRetrofit { ActionViewModel.getRepository().getDeck(deckId) } }
        if (!cached) return result
        result.getOrNull()?.let { cache(deckId).write(it) }
        return result.recoverCatching { cache(deckId).read() ?: throw it }
    }
}
