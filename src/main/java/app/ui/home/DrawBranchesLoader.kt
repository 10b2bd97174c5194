/*
 * Replaces the home fragment's branch adapter items with the given list.
 */
package app.ui.home

import com.synoza.models.branchesTree.Branch
import com.synoza.ui.main.tabs.home.HomeFragment

suspend fun drawBranchesLoader(receiver: HomeFragment, branches: List<Branch>) {
    receiver.branchAdapter.items = branches
}
