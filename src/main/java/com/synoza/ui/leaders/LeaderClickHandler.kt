/*
 * Turns a click on a leader into a coroutine that calls the screen's click handling, launched with
 * launchWhenStarted so it waits until the screen is at least started.
 */
package com.synoza.ui.leaders

import androidx.lifecycle.lifecycleScope
import app.leaders.onLeaderClickCoroutine
import com.synoza.models.Leader

class LeaderClickHandler(
    private val screen: LeadersScreen
) : (Leader) -> Unit {
    override fun invoke(p1: Leader) {
        screen.lifecycleScope.launchWhenStarted { screen.onLeaderClickCoroutine(p1) }
    }

}
