/*
 * When invoked, this callback asks the owning fragment to open the held deck through
 * navigateToDeck.
 */
package app.ui.branches

import com.synoza.models.branchesTree.DeckList
import com.synoza.ui.branches.BranchesTreeFragment

class EditDeckAction(val owner: BranchesTreeFragment, val deck: DeckList) : () -> Unit {
    override fun invoke() {
        this.owner.navigateToDeck(this.deck)
    }
}
