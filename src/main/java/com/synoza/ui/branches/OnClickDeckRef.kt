/*
 * Handles a tap on a deck entry of the branches tree by choosing, from the view model's current
 * data, which message, popup or navigation to show. The checks run in a fixed order: unusable
 * account, closed deck, exam popups, already-learned prompt, and finally opening the deck. Each
 * stage returns early, so an earlier rule hides the later ones.
 */
package com.synoza.ui.branches

import com.diya.pochatok.R
import com.synoza.models.ClosedReason
import com.synoza.models.branchesTree.DeckList
import app.ui.branches.DeleteDeckAction
import app.ui.branches.EditDeckAction
import app.ui.branches.SelectDeckAction
import pelrelor.ExamInfoPopup
import pelrelor.ExamResultPopup
import app.ui.util.FragmentUtils.findHostFragment

class OnClickDeckRef(
    private val fragment: BranchesTreeFragment
) : (DeckList) -> Unit {

    override fun invoke(deckRef: DeckList) {
        // The click is ignored when no data is loaded or when the deck's branch is missing from
        // branchesByLevel, which starts empty until a level is chosen.
        val data = fragment.viewModel.dataFlow.value ?: return
        val branch = data.branchesByLevel
            .firstOrNull { b -> b.id == deckRef.branchId }
            ?: return

        // A null userInfo also counts as unusable, because a null result is not equal to true.
        val userError = data.userInfo?.isUsable() != true
        if (userError) {
            fragment.findHostFragment().showMessage(
                fragment.getString(R.string.deactivated_account_popup2),
                false
            )
            return
        }

        // Колода не открыта
        if (!deckRef.open) {
            // The first matching reason wins; for example, a deck whose level is closed by access
            // control and whose branch is unpurchased gets the level message, not the purchase
            // one.
            val messageId = when {
                !branch.levelOpen && branch.levelClosedReason == ClosedReason.ACCESSCONTROL ->
                    R.string.decks_item_level_access_denied

                deckRef.closedReason == ClosedReason.ACCESSCONTROL ->
                    R.string.decks_item_access_denied

                branch.price > 0.0f && !branch.purchased ->
                    R.string.decks_item_not_purchased_branch

                !branch.levelOpen ->
                    R.string.decks_item_not_open_level

                !branch.open ->
                    R.string.decks_item_not_open_branch

                else ->
                    R.string.decks_item_not_open
            }
            fragment.findHostFragment().showMessage(
                fragment.getString(messageId),
                false
            )
            return
        }

        // Есть экзамен?
        deckRef.exam?.apply {
            // Число видов содержимого в колоде
            var deckCs = 0

            if (deckRef.videos.count > 0) {
                deckCs++
            }

            if (deckRef.hasTheory) {
                deckCs++
            }

            if (deckRef.words.count > 0) {
                deckCs++
            }

            if (deckRef.exercises.count > 0) {
                deckCs++
            }

            // A deck whose only content is exercises and whose exam has no pending value gets an
            // info popup, and choosing to start runs SelectDeckAction.
            if (this.pending == null && deckRef.exercises.count > 0 && deckCs == 1) {
                fragment.findHostFragment().showPopup(
                    ExamInfoPopup(
                        deckRef.name,
                        deckRef.exercises.count,
                        this.timeLimit,
                        SelectDeckAction(fragment, deckRef)
                    )
                )
                return
            }

            // Экзамен сдан
            if (this.result != null && deckCs == 1) {
                fragment.findHostFragment().showPopup(
                    ExamResultPopup(
                        this,
                        R.string.common_close,
                        onStart = null,
                        onEnd = EditDeckAction(fragment, deckRef)
                    )
                )
                return
            }
        }

        // Колода уже выучена
        if (deckRef.learned) {
            fragment.findHostFragment().showMessage(
                fragment.getString(R.string.decks_already_learned),
                false,
                fragment.getString(R.string.common_no),
                null,
                fragment.getString(R.string.common_yes),
                DeleteDeckAction(fragment, deckRef)
            )
        } else {
            fragment.navigateToDeck(deckRef)
        }
    }
}
