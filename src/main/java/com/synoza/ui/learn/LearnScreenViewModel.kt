package com.synoza.ui.learn

import androidx.lifecycle.SavedStateHandle
import app.data.DataViewModel
import app.helpers.AppPreferences
import app.helpers.DataCache
import com.synoza.models.Counts
import com.synoza.models.UserInfo
import com.synoza.models.branchesTree.Branch
import com.synoza.models.branchesTree.DeckList
import com.synoza.models.branchesTree.DeckOne
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.Serializable

class LearnScreenViewModel(
    state: SavedStateHandle
) : DataViewModel<LearnScreenViewModel.Data>()
{

    @Serializable
    data class Data(val deck: DeckOne, val branch: Branch)

    /**
     * Throws if the "deckId" argument is missing from the saved state.
     */
    val deckId: Int = state["deckId"]!!

    init
    {
        val key = Data::class.simpleName!!
        restore(state, DataCache(key, Data.serializer()))
    }

    /**
     * Both requests run inside coroutineScope, so if either fails the other is cancelled and
     * loadData fails.
     */
    override suspend fun loadData(): Data = coroutineScope { LoadDataCoroutine(this@LearnScreenViewModel).invoke(this) }

    override suspend fun update(data: Data)
    {
        // the last argument marks the deck this screen was opened for
        val decks = data.branch.decks.map { x -> DeckList(x.id, x.subjectId, x.branchId, x.name, x.learned, x.open, x.illustrationImage, x.closedReason, x.available, x.percent, x.hasTheory, x.videos, x.words, x.exercises, x.exam, x.id == deckId) }

        // Decks are rebuilt so exactly the deck with deckId is marked, and the branch itself is
        // never shown as selected.
        val b = data.branch.copy(decks = decks, selected = false)
        super.update(Data(data.deck, b))
    }

    /** The user's info and counts after the rewards shown now, for the next level reward; null when either did not load. */
    var userData: Pair<UserInfo, Counts>? = null
        private set

    /** Keeps the user's info and counts as the rewards left them; the user's info is the app's from now on. */
    fun updateProgress(userInfo: UserInfo?, counts: Counts?) {
        if (userInfo != null) AppPreferences.userInfoPref.setValue(userInfo)
        userData = if (userInfo != null && counts != null) Pair(userInfo, counts) else null
    }

}
