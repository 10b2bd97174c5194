package com.synoza.ui.learn

import android.animation.Animator
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.communication.CommunicationPopup
import app.binding.ScreenLearnBinding
import com.synoza.models.NextLevelReward
import com.synoza.models.Rewards
import com.synoza.models.branchesTree.Branch
import ui.base.BaseScreen
import extensions.hostFragment
import extensions.launchOnLifecycle as launchInScreen

class LearnScreen : BaseScreen<ScreenLearnBinding>(ScreenLearnBinding::bind) {

    private val args: LearnScreenArgs by navArgs()

    private val viewModel: LearnScreenViewModel by viewModels()

    // Runs once, after the current tab switch animation has ended
    private var onTabSwitched: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.learnTabsView.onTabSelected = ::onClickTab
    }

    private fun bindData(data: LearnScreenViewModel.Data) {
        binding.buttonCommunication.setOnClickListener {
            val screen = hostFragment
            val popup = CommunicationPopup()
            popup.arguments = bundleOf("ARG_COMMUNICATION_URI" to data.deck.communicationUri)
            screen.showPopup(popup)
        }
    }

    // -1 means the rating dialog was dismissed without a choice
    private fun onBranchRated(branch: Branch, onDismiss: () -> Unit): (Int) -> Unit = { rating ->
        if (rating == -1) {
            onDismiss()
        } else {
            rateBranch(branch.id, rating, onDismiss)
        }
    }

    private fun rateBranch(branchId: Int, rating: Int, onDone: () -> Unit) {
        launchInScreen {
            viewModel.rateBranch(branchId, rating)
            onDone()
        }
    }

    private fun showNextLevelReward(reward: NextLevelReward, onDone: () -> Unit) {
        launchInScreen {
            viewModel.collectNextLevelReward(reward)
            onDone()
        }
    }

    private fun showRewards(rewards: Rewards, animateProgress: Boolean) {
        launchInScreen {
            val userInfo = requestOrNull { api.getUserInfo() }
            val counts = requestOrNull { api.getCounts() }
            viewModel.updateProgress(userInfo, counts)
            // Stored rather than run, so the popups only start once the tab switch animation has
            // ended.
            onTabSwitched = rewardsChain(rewards, animateProgress)
        }
    }

    // Large reward, then progress, then next level reward, then the large reward details
    private fun rewardsChain(rewards: Rewards, animateProgress: Boolean): () -> Unit {
        // The steps are declared in reverse, since each one must already exist to be passed to the
        // step before it.
        val afterNextLevelReward = {
            val largeReward = rewards.largeReward
            if (largeReward != null) {
                // Waits until the screen is resumed, so no popup opens while it is paused or
                // another tab is active.
                lifecycleScope.launchWhenResumed { openLargeReward(largeReward) }
            }
        }
        val afterProgress = {
            val nextLevelReward = rewards.nextLevelReward
            if (nextLevelReward != null) {
                showNextLevelReward(nextLevelReward, afterNextLevelReward)
            } else {
                afterNextLevelReward()
            }
        }
        val afterLargeReward = {
            lifecycleScope.launchWhenResumed { animateProgress(animateProgress, afterProgress) }
        }
        // With no large reward, none of the later steps run.
        return {
            val largeReward = rewards.largeReward
            if (largeReward != null) {
                lifecycleScope.launchWhenResumed { showLargeReward(largeReward, afterLargeReward) }
            }
        }
    }

    private fun switchTab(animator: Animator, view: View, from: FragmentName, to: FragmentName) {
        animator.addListener(object : Animator.AnimatorListener {
            // Nothing to do here, because the animator still calls onAnimationEnd after a cancel.
            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                // Resets the slide offset so the hidden view starts from its rest position when
                // shown again.
                view.translationX = 0f
                view.visibility = View.INVISIBLE
                val fromFragment = childFragmentManager.findFragmentByTag(from.name)
                if (fromFragment != null) {
                    // Capping the old tab at STARTED leaves only the visible tab resumed, so
                    // launchWhenResumed work waits for the right tab.
                    childFragmentManager.commit { setMaxLifecycle(fromFragment, Lifecycle.State.STARTED) }
                }
                val toFragment = childFragmentManager.findFragmentByTag(to.name)
                if (toFragment != null) {
                    childFragmentManager.commit { setMaxLifecycle(toFragment, Lifecycle.State.RESUMED) }
                }
                // Cleared before it runs, so each chain fires once and the action may safely store
                // a new one.
                val action = onTabSwitched
                if (action != null) {
                    onTabSwitched = null
                    action()
                }
            }

            override fun onAnimationRepeat(animator: Animator) {}

            override fun onAnimationStart(animator: Animator) {}
        })
        animator.start()
    }
}
