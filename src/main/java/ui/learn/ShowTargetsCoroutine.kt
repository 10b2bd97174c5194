/*
 * Waits half a second, then shows a one-step tutorial overlay on the learn screen pointing at its
 * RecyclerView, tied to the fragment's view lifecycle and tagged as the LEARN_SCREEN tutorial.
 */
package ui.learn

import android.graphics.RectF
import com.diya.pochatok.R
import com.synoza.ui.learn.LearnScreen
import tutorial.TutorialOverlay
import tutorial.TutorialManager
import tutorial.TutorialStep

internal suspend fun LearnScreen.ShowTargetsCoroutine() {
    kotlinx.coroutines.delay(500)
    val views = listOf(
        TutorialStep(listOf(binding.recyclerView), R.string.tutorial_learn_1, RectF(0.0f,-3.0f,0.0f,-3.0f))
    )
    TutorialOverlay(requireContext(), viewLifecycleOwner.lifecycle, views, TutorialManager.TutorialScreen.LEARN_SCREEN)
}
