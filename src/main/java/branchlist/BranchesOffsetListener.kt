package branchlist

import com.google.android.material.appbar.AppBarLayout
import com.synoza.ui.branches.BranchesTreeFragment
import kotlin.math.abs

/**
 * The branches tree's app bar: as it collapses over the decks, the branches carousel in it fades
 * out, and it fades back in as the bar opens again.
 */
class BranchesOffsetListener(private val fragment: BranchesTreeFragment) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        fragment.binding.recyclerBranches.alpha = if (range == 0) 1f else 1f - abs(verticalOffset).toFloat() / range
    }
}
