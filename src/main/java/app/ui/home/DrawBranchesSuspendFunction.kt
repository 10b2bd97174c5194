/*
 * Sets the branch adapter's animation flag, then tells it branches changed.
 */
package app.ui.home

import com.synoza.ui.main.tabs.home.HomeFragment

suspend fun drawBranches(receiver: HomeFragment, animate: Boolean) {
    receiver.branchAdapter.let { adapter ->
        adapter.animate = animate
        // The flag is set first so the change notification can use it.
        adapter.notifyBranchesChanged()
    }
}
