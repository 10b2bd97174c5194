package com.synoza.ui.main.tabs.home

import android.os.Bundle
import android.view.View
import com.diya.pochatok.R
import navigation.createChild
import ui.base.BaseFragment

/**
 * The home tab: the dashboard (HomeFragment) or, from a branch, the branches tree. Its arguments
 * name the child to open first (ARG_FRAGMENT_NAME, "DASHBOARD" by default) and that child's own
 * arguments (ARG_FRAGMENT_ARGS). Back from the branches tree returns to the dashboard.
 */
class HomeTabFragment : BaseFragment(R.layout.fragment_home_tab) {

    override val screenName = "HomeTab"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(R.id.homeTabContainer) == null) {
            val name = arguments?.getString("ARG_FRAGMENT_NAME") ?: DASHBOARD
            if (name != DASHBOARD) show(DASHBOARD, null, false)
            show(name, arguments?.getBundle("ARG_FRAGMENT_ARGS"), name != DASHBOARD)
        }
    }

    /**
     * Opens a child by its name; one opened on top of the dashboard goes back to it. A child whose
     * class is not part of the app yet is not opened.
     */
    fun show(name: String, args: Bundle?, onTop: Boolean = true) {
        val fragment = createChild(CHILDREN.getValue(name)) ?: return
        fragment.arguments = args
        val transaction = childFragmentManager.beginTransaction().replace(R.id.homeTabContainer, fragment, name)
        if (onTop) transaction.addToBackStack(name)
        transaction.commit()
    }

    override fun navigateBack() {
        if (childFragmentManager.backStackEntryCount > 0) childFragmentManager.popBackStack() else super.navigateBack()
    }

    companion object {
        const val DASHBOARD = "DASHBOARD"
        const val BRANCHES_TREE = "BRANCHES_TREE"

        /** Each child's class, as the navigation graph names screens. */
        private val CHILDREN = mapOf(
            DASHBOARD to "com.synoza.ui.main.tabs.home.HomeFragment",
            BRANCHES_TREE to "com.synoza.ui.branches.BranchesTreeFragment",
        )
    }
}
