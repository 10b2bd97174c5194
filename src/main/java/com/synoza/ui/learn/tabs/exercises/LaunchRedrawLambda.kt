/*
 * Rebuilds the exercise tab from a new Data state and, once the root reveal finishes, shows the
 * exam result or any rewards. The deck and exercise are drawn first, then the exam views are
 * updated from the same state. In the callback passed to revealRoot, the previous state
 * (otherData) is compared with the new one to find an exam that has just finished. In that case a
 * result popup is shown before the rewards. Otherwise any rewards are shown at once.
 */
package com.synoza.ui.learn.tabs.exercises

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.util.FragmentUtils
import com.synoza.models.RewardItemType
import com.synoza.models.branchesTree.DeckExam
import com.synoza.models.branchesTree.isFinished
import com.synoza.ui.learn.LearnScreen
import com.synoza.ui.learn.tabs.exercises.TabExercisesViewModel.Data
import pelrelor.ExamResultPopup
import kotlinx.coroutines.launch

/**
 * otherData is the earlier state; when it is null, previousExam is null, so no exam change is
 * found and only the rewards are shown.
 */
internal class LaunchRedrawLambda(
    private val fragment: TabExercisesFragment,
    private val data: Data,
    private val otherData: Data?
) : () -> Unit {

  override fun invoke() {
    // lifecycleScope of the view lifecycle owner cancels this work when the fragment's view is
    // destroyed.
    fragment.viewLifecycleOwner.lifecycleScope.launch {
      val response = data.exerciseResponse
      val deck = response.deck
      val exercise = response.exercise

      fragment.drawExercise(deck, exercise)
      fragment.updateExamViews(data)

      fragment.revealRoot(fragment.viewBinding.root) {

        fragment.viewBinding.viewInterceptor.visibility = View.GONE
        fragment.viewLifecycleOwner.lifecycleScope.launch {
          val previousExam = otherData?.exerciseResponse?.deck?.exam
          val newExam = data.exerciseResponse.deck.exam
          val rewards = data.exerciseResponse.rewards
          // Show changed exam
          if (previousExam?.state == DeckExam.ExamState.IN_PROGRESS && newExam != null &&
              newExam.state.isFinished
          ) {
            // Example: an exam that was IN_PROGRESS and is now finished gets the popup, while a
            // finished exam that stays finished falls to the else branch and only shows rewards.
            fragment.viewBinding.layoutExam.visibility = View.GONE
            // Whether the large reward unlocks a learning branch
            val isLearnBranch =
                rewards?.large?.items?.any { it.type == RewardItemType.LEARN_BRANCH } == true
            // Rewards wait for the popup to close, so either branch shows them at most once; a
            // learned branch then leaves the deck for the branches.
            val screen = FragmentUtils.findHostFragment(fragment) as LearnScreen
            val onClosed = {
              rewards?.let { screen.showRewards(it) }
              if (isLearnBranch) {
                LearnScreen.leave(screen)
              }
            }
            // The same onClosed is given for both onStart and onEnd.
            screen.showPopup(ExamResultPopup(newExam, onStart = onClosed, onEnd = onClosed))
          }
          else {
            // Show rewards
            rewards?.let { (FragmentUtils.findHostFragment(fragment) as LearnScreen).showRewards(it) }
          }
        }
      }
    }
  }
}
