package com.synoza.ui.main

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.helpers.AppPreferences
import com.diya.pochatok.R
import com.synoza.ui.main.views.MainBottomTabItemView
import extensions.launchOnViewLifecycle
import navigation.createChild
import ui.base.BaseScreen

/**
 * The screen after sign-in: one tab's fragment above the bottom tabs (home, dictionary, events,
 * missions, homework), and the buttons to my space and the leaders. The navigation arguments name the tab to
 * open ("HOME", ...) and that tab's own arguments; without them the home tab opens. A tab's
 * fragment is kept while another tab shows, so it comes back as it was left; a tab whose fragment
 * is not part of the app yet shows nothing.
 */
class MainScreen : BaseScreen<Unit>(R.layout.screen_main) {

    /** Each tab's fragment class, as the navigation graph names screens. */
    enum class Tab(val itemId: Int, val fragmentClass: String) {
        HOME(R.id.tabHome, "com.synoza.ui.main.tabs.home.HomeTabFragment"),
        DICTIONARY(R.id.tabDictionary, "com.synoza.ui.main.tabs.dictionary.DictionaryTabFragment"),
        EVENTS(R.id.tabEvents, "com.synoza.ui.main.tabs.events.EventsTabFragment"),
        MISSIONS(R.id.tabMissions, "com.synoza.ui.main.tabs.missions.MissionsTabFragment"),
        HOMEWORK(R.id.tabHomework, "ui.homework.HomeworkListTabFragment"),
    }

    override val screenName = "MainScreen"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        for (tab in Tab.values()) {
            view.findViewById<MainBottomTabItemView>(tab.itemId).setOnClickListener { showTab(tab, null) }
        }
        view.findViewById<View>(R.id.buttonMySpace).setOnClickListener {
            navController.navigate(R.id.action_mainScreen_to_mySpaceScreen, null)
        }
        // The subject's settings arrive with the user's info, stored again whenever it is loaded.
        launchOnViewLifecycle {
            AppPreferences.userInfoPref.flow.collect { userInfo ->
                val subject = userInfo?.subject
                view.findViewById<MainBottomTabItemView>(R.id.tabDictionary).isEnabled = subject?.dictionaryEnabled != false
                view.findViewById<MainBottomTabItemView>(R.id.tabMissions).isEnabled = subject?.missionsEnabled != false
                view.findViewById<View>(R.id.buttonLeaders).apply {
                    isVisible = subject?.showLeaderboard == true
                    setOnClickListener {
                        navController.navigate(
                            R.id.action_mainScreen_to_leadersScreen,
                            bundleOf("ARG_SUBJECT_OPEN_USER_INFO_ENABLED" to (subject?.openUserInfoEnabled == true))
                        )
                    }
                }
            }
        }
        // The tab shown before the view was recreated is still among the child fragments.
        val shown = Tab.values().firstOrNull { childFragmentManager.findFragmentByTag(it.name)?.isHidden == false }
        if (shown != null) {
            markActive(shown)
        } else {
            val args = arguments
            val tab = args?.getString("fragmentName")?.let { Tab.valueOf(it) } ?: Tab.HOME
            showTab(tab, args?.getBundle("fragmentArgs"))
        }
    }

    /** Shows the tab's fragment, created with these arguments if it is not there yet. */
    fun showTab(tab: Tab, fragmentArgs: Bundle?) {
        val fm = childFragmentManager
        val fragment = fm.findFragmentByTag(tab.name) ?: createChild(tab.fragmentClass)?.apply { arguments = fragmentArgs }
        val transaction = fm.beginTransaction()
        Tab.values().filter { it != tab }.mapNotNull { fm.findFragmentByTag(it.name) }.forEach { transaction.hide(it) }
        if (fragment?.isAdded == true) transaction.show(fragment) else if (fragment != null) transaction.add(R.id.tabContainer, fragment, tab.name)
        transaction.commitNow()
        markActive(tab)
    }

    private fun markActive(tab: Tab) {
        for (each in Tab.values()) {
            requireView().findViewById<MainBottomTabItemView>(each.itemId).active = each == tab
        }
    }
}
