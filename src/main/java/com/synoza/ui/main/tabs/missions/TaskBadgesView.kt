/*
 * Custom layout that shows counts of learned tasks per badge rank. On construction it inflates
 * view_task_badges. When the first styleable attribute is false, it hides the three badge titles
 * and clears the badge image margins. setMissions tallies learned tasks across all missions into
 * bronze, silver and gold. It writes the three counts into the text views and animates the change
 * on every call after the first.
 */
package com.synoza.ui.main.tabs.missions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.TransitionManager
import transitions.VisibilityTransition
import app.ui.util.setMargins
import com.diya.pochatok.R
import com.synoza.models.missionsTree.Mission
import com.synoza.ui.company_custom_elements.CompanyFontTextView

class TaskBadgesView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * True until the first setMissions call; it decides whether an update is animated.
     */
    var firstBind = true

    init {
        LayoutInflater.from(context).inflate(R.layout.view_task_badges, this)
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.TaskBadgesView, 0, 0
        ).apply {
            try {
                // Reads index 0 of the TaskBadgesView styleable; the default of true keeps the
                // titles shown when the attribute is absent.
                val showTitles = getBoolean(0, true)
                if (!showTitles) {
                    findViewById<View>(R.id.textTitleBadgeBronze).visibility = View.GONE
                    findViewById<View>(R.id.textTitleBadgeSilver).visibility = View.GONE
                    findViewById<View>(R.id.textTitleBadgeGold).visibility = View.GONE
                    findViewById<View>(R.id.imageBadgeBronze).setMargins(0, 0, 0, 0)
                    findViewById<View>(R.id.imageBadgeSilver).setMargins(0, 0, 0, 0)
                    findViewById<View>(R.id.imageBadgeGold).setMargins(0, 0, 0, 0)
                }
            } finally {
                // Recycled in finally so the typed array is released even if a lookup throws.
                recycle()
            }
        }
    }

    fun setMissions(missions: List<Mission>) {
        var bronze = 0
        var silver = 0
        var gold = 0
        missions.forEach { mission ->
            mission.tasks.forEach {
                if (it.learned) {
                    // Rank 3 counts as bronze, 2 as silver and 1 as gold; other ranks and
                    // unlearned tasks are skipped. For example, learned tasks of ranks 3, 3 and 1
                    // give bronze 2, silver 0, gold 1.
                    when (it.rank) {
                        3 -> bronze++
                        2 -> silver++
                        1 -> gold++
                    }
                }
            }
        }
        // Animate count changes on every update after the first one
        if (!firstBind) {
            // Started before the texts change so the transition captures the old state and
            // animates to the new one.
            TransitionManager.beginDelayedTransition(this, VisibilityTransition().apply {
                mode = 3
                setDuration(200)
            })
        } else {
            // The first call only clears the flag, so the initial counts appear without animation.
            firstBind = false
        }
        findViewById<CompanyFontTextView>(R.id.textBadgeBronze).text = bronze.toString()
        findViewById<CompanyFontTextView>(R.id.textBadgeSilver).text = silver.toString()
        findViewById<CompanyFontTextView>(R.id.textBadgeGold).text = gold.toString()
    }
}
