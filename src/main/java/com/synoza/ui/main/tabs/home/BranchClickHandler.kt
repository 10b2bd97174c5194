package com.synoza.ui.main.tabs.home

import android.os.Bundle

/** A branch's click on the dashboard opens the branches tree of the home tab on that branch. */
class BranchClickHandler(private val fragment: HomeFragment) {
    fun navigate(args: Bundle) {
        (fragment.parentFragment as HomeTabFragment).show(HomeTabFragment.BRANCHES_TREE, args)
    }
}
