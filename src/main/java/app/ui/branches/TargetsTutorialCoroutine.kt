/*
 * Runs as a coroutine body. It waits, collects whichever of the deck list's leading positions
 * already have views, and builds a single-step TutorialOverlay tied to the fragment's view
 * lifecycle. Nothing is shown if the list has no layout manager or none of those positions has a
 * view yet.
 */
package app.ui.branches

import android.graphics.RectF
import android.view.View
import com.diya.pochatok.R
import com.synoza.ui.branches.BranchesTreeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import tutorial.TutorialOverlay
import tutorial.TutorialManager
import tutorial.TutorialStep

// After a short delay, shows the branches tutorial over the first (up to six) item views.
class TargetsTutorialCoroutine(val ownerVar: BranchesTreeFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Looks up views only after half a second, so rows laid out during that time are included.
        delay(500L)
        val layoutManager = this.ownerVar.binding.recyclerDecks.layoutManager ?: return
        val arrayList = ArrayList<View>()
        val count = Math.min(layoutManager.itemCount, 6)
        for (i in 0 until count) {
            val view = layoutManager.findViewByPosition(i)
            if (view != null) {
                arrayList.add(view)
            }
        }
        if (arrayList.isEmpty()) {
            return
        }
        val listStep = listOf(TutorialStep(arrayList, R.string.tutorial_branches_1, RectF(6.0f, 6.0f, 6.0f, 6.0f)))
        // requireContext throws if the fragment is no longer attached by the time the delay ends.
        val context = this.ownerVar.requireContext()
        val lifecycle = this.ownerVar.viewLifecycleOwner.lifecycle
        TutorialOverlay(context, lifecycle, listStep, TutorialManager.TutorialScreen.BRANCHES_SCREEN)
    }
}
