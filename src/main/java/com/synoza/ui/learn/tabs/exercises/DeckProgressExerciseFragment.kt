/*
 * Shows the deck's learned counter and a status icon for the current exercise, and hides its whole
 * view during an exam deck not yet passed. setData may be called before the view exists: it waits
 * until the fragment is resumed and its view is ready.
 */
package com.synoza.ui.learn.tabs.exercises

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import ui.base.BaseFragment
import com.diya.pochatok.R
import com.synoza.databinding.FragmentDeckProgressExerciseBinding
import com.synoza.models.learn.LearnDeck
import com.synoza.models.learn.exercises.Exercise
import extensions.awaitView
import androidx.lifecycle.lifecycleScope
import extensions.viewBinding
import exercisedata.ExerciseData

class DeckProgressExerciseFragment :
    BaseFragment(R.layout.fragment_deck_progress_exercise) {

    companion object {
        const val FIRST_INDEX = 0
    }

    val binding by viewBinding(FragmentDeckProgressExerciseBinding::bind)

    fun setData(
        learnDeck: LearnDeck,
        exercise: Exercise<out ExerciseData>
    ) {
        // The block starts only once the lifecycle reaches RESUMED and is cancelled if the
        // fragment is destroyed first.
        lifecycleScope.launchWhenResumed {
            // Suspends until the fragment's view is available
            awaitView()
            val position = FIRST_INDEX
            if (learnDeck.exam != null && !learnDeck.passed)
                requireView().isVisible = false
            else {
                // A deck with learnedCount 4 and count 10 shows "4 / 10".
                binding.textDeckCounters.text = "${learnDeck.learnedCount} / ${learnDeck.count}"
                binding.imageStatus.isVisible = true
                // An unpassed exercise hides the icon but keeps its space; a passed one shows the
                // learned or not-learned icon according to exercise.learned.
                if (!exercise.passed)
                    binding.imageStatus.isInvisible = true
                else if (exercise.learned) {
                    binding.imageStatus.isVisible =
                        true
                    binding.imageStatus.setImageResource(R.drawable.ic_exercise_learned)
                } else {
                    binding.imageStatus.isVisible =
                        true
                    binding.imageStatus.setImageResource(R.drawable.ic_exercise_not_learned)
                }
            }
        }
    }
}
