/*
 * Handles a branch click: only a branch that is not yet selected triggers an animated select at
 * its position.
 */
package com.synoza.ui.branches

import com.synoza.models.branchesTree.Branch

internal class BranchClickAdapter(private val f: BranchesTreeFragment) : Function2<Branch, Int, Unit> {
    override fun invoke(branch: Branch, position: Int) {
        if (!branch.selected) {
            f.spacingDecoration.select(position, animated = true)
        }
    }
}
