package com.synoza.ui.learn

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.api.ApiService
import app.communication.CommunicationPopup
import app.binding.ScreenLearnBinding
import app.data.ActionViewModel
import app.helpers.AppPreferences
import app.ui.util.removeFromParent
import app.ui.widgets.AfterRewardAction
import app.ui.widgets.MediumRewardView
import app.ui.widgets.OnEndCallback
import com.diya.pochatok.R
import com.synoza.api.ApiException
import com.synoza.api.runRetrofit
import com.synoza.models.Counts
import com.synoza.models.LargeReward
import com.synoza.models.MediumReward
import com.synoza.models.NextLevelReward
import com.synoza.models.Rewards
import com.synoza.models.UserInfo
import com.synoza.models.branchesTree.Branch
import com.synoza.models.branchesTree.DeckOne
import dialogs.BranchRatingDialog
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import navigation.createChild
import tutorial.TutorialManager
import ui.base.BaseScreen
import ui.learn.DeckListAdapter
import ui.learn.LearnScreenArgs
import ui.learn.SendBranchRatingJob
import ui.learn.ShowNextLevelRewardsJob
import ui.learn.ShowTargetsCoroutine
import ui.learn.TakeRewardScreenshotCoroutine
import extensions.viewBinding
import app.ui.util.FragmentUtils.findHostFragment as hostFragment
import extensions.launchOnLifecycle as launchInScreen
import kotlin.math.roundToInt
import app.dialogs.InfoDialog
import app.exercise2.CorrectAnswerFragment

/**
 * A deck: its name and progress, its tabs (videos, theory, words, exercises: those it has), each
 * shown by its own fragment, and the other decks of its branch in a list dropped down from the
 * name. The tabs hand their rewards to [showRewards]; the large reward's next action may move on to
 * the next tab or leave the screen, rating a finished branch first.
 */
class LearnScreen : BaseScreen<LearnScreenViewModel.Data>(R.layout.screen_learn) {

    val binding by viewBinding(ScreenLearnBinding::bind)

    private val args: LearnScreenArgs by navArgs()

    override val viewModel: LearnScreenViewModel by viewModels()

    override val screenName = "LearnScreen"

    /** The API, as the screen's jobs call it. */
    val api: ApiService get() = ActionViewModel.getRepository()

    /** The deck's tabs, in the order they show. */
    var actions: List<FragmentName> = emptyList()
        private set

    /** The tab shown now; null until the deck is drawn. */
    var currentAction: FragmentName? = null
        private set

    /** Set once a tap on another deck navigates away, so nothing else starts from here then. */
    var isNavigating = false

    /** The branch's deck list, dropped down under the header; null until it is first opened. */
    var popupWindow: PopupWindow? = null
        private set

    /** The user's info and counts after the rewards shown now; ShowNextLevelRewardsJob awaits it once. */
    var userDataAsync: Deferred<Pair<UserInfo, Counts>?>? = null

    /** The medium reward of the rewards shown last, shown once more as the screen is left. */
    private var mediumReward: MediumReward? = null

    /** The tab switch that is animating, if one is. */
    private var tabAnimator: Animator? = null

    private val deckListAdapter = DeckListAdapter(OnDeckItemClickHandler(this))

    // Runs once, after the current tab switch animation has ended
    private var onTabSwitched: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.learnTabsView.setOnClickTab(::onClickTab)
        binding.buttonBack.setOnClickListener { navigateBack() }
        binding.textDeckName.setOnClickListener { showDecks() }
        binding.recyclerView.adapter = deckListAdapter
        collectDataViewModel(viewModel)
    }

    override fun onDestroyView() {
        // The tab switch and the deck list belong to the view that goes.
        tabAnimator?.removeAllListeners()
        tabAnimator?.cancel()
        tabAnimator = null
        popupWindow?.setOnDismissListener(null)
        popupWindow?.dismiss()
        popupWindow = null
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override suspend fun drawData(oldData: LearnScreenViewModel.Data?, newData: LearnScreenViewModel.Data) {
        super.drawData(oldData, newData)
        val deck = newData.deck
        bindData(newData)
        binding.textDeckName.text = deck.name
        binding.buttonCommunication.isVisible =
            deck.communicationLink != null && AppPreferences.userInfoPref.value?.subject?.helpRequestEnabled != false
        deckListAdapter.submitItems(newData.branch.decks, viewLifecycleOwner.lifecycleScope)
        if (loadCount == 0) {
            binding.progressDeck.setProgressCompat(deck.percent.roundToInt(), false)
            actions = tabsOf(deck)
            binding.learnTabsView.setTabs(actions)
            // A recreated view shows the tab shown before; a new screen the tab its arguments name.
            val tab = currentAction ?: actions.firstOrNull { it.name == args.fragmentName } ?: actions.firstOrNull()
            currentAction = null
            tab?.let(::selectAction)
        }
    }

    /** The deck shown. */
    fun currentDeck(): DeckOne = requireNotNull(viewModel.dataFlow.value).deck

    /** The tabs a deck has: those with anything in them. */
    private fun tabsOf(deck: DeckOne): List<FragmentName> = FragmentName.values().filter { tab ->
        when (tab) {
            FragmentName.VIDEOS -> deck.videos.count > 0
            FragmentName.THEORY -> deck.theory.html.isNotBlank() || deck.theory.pdf != null
            FragmentName.WORDS -> deck.words.count > 0
            FragmentName.EXERCISES -> deck.exercises.count > 0 || deck.exam != null
        }
    }

    private fun onClickTab(tab: FragmentName) {
        if (!isNavigating) selectAction(tab)
    }

    /**
     * Shows [action]'s tab, making its fragment the first time: its page slides in over the page
     * shown, from the side the tab stands on, and the other tab's fragment is then left started but
     * no longer resumed.
     */
    fun selectAction(action: FragmentName) {
        val from = currentAction
        if (from == action) return
        // A switch still under way ends first, so it hides no page it should not.
        tabAnimator?.end()
        currentAction = action
        binding.learnTabsView.selectTab(action, TAB_SWITCH_DURATION)
        val page = pageOf(action)
        if (childFragmentManager.findFragmentByTag(action.name) == null) {
            createChild(action.fragmentClass)?.let { fragment ->
                fragment.arguments = tabArguments(action)
                childFragmentManager.commitNow { add(page.id, fragment, action.name) }
            }
        }
        page.visibility = View.VISIBLE
        if (from == null) {
            page.translationX = 0f
            return
        }
        val fromPage = pageOf(from)
        val width = binding.layoutPages.width.toFloat() * if (actions.indexOf(action) > actions.indexOf(from)) 1 else -1
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(TAB_SWITCH_DURATION)
        animator.addUpdateListener {
            fromPage.translationX = -width * it.animatedFraction
            page.translationX = width * (1 - it.animatedFraction)
        }
        tabAnimator = animator
        animator.addListener(OnEndCallback { tabAnimator = null })
        switchTab(animator, fromPage, from, action)
    }

    private fun pageOf(tab: FragmentName): FrameLayout = when (tab) {
        FragmentName.VIDEOS -> binding.layoutPageVideos
        FragmentName.THEORY -> binding.layoutPageTheory
        FragmentName.WORDS -> binding.layoutPageWords
        FragmentName.EXERCISES -> binding.layoutPageExercises
    }

    /**
     * A tab fragment's arguments: the deck and its theory, and for the tab the screen opened on, the
     * arguments the screen was given for it.
     */
    private fun tabArguments(tab: FragmentName): Bundle {
        val deck = currentDeck()
        val arguments = bundleOf("ARG_DECK_ID" to deck.id, "ARG_HTML" to deck.theory.html, "ARG_PDF_URL" to deck.theory.pdf?.url)
        if (tab.name == args.fragmentName) args.fragmentArgs?.let(arguments::putAll)
        return arguments
    }

    /**
     * Drops the branch's deck list down under the header. While it shows, the tab shown is paused;
     * closing the list resumes it. The first time, the tutorial may point at the list.
     */
    private fun showDecks() {
        if (isNavigating || popupWindow?.isShowing == true) return
        val popup = popupWindow ?: PopupWindow(
            binding.layoutDecks.apply { removeFromParent(); visibility = View.VISIBLE },
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true,
        ).also { popupWindow = it }
        val tab = currentAction?.let { childFragmentManager.findFragmentByTag(it.name) }
        if (tab != null) childFragmentManager.commit { setMaxLifecycle(tab, Lifecycle.State.STARTED) }
        popup.setOnDismissListener {
            if (tab != null && tab.isAdded) childFragmentManager.commit { setMaxLifecycle(tab, Lifecycle.State.RESUMED) }
        }
        popup.showAsDropDown(binding.layoutHeader)
        if (TutorialManager.preferences.getBoolean("ENABLED", false) && !TutorialManager.TutorialScreen.LEARN_SCREEN.isShown()) {
            viewLifecycleOwner.lifecycleScope.launch { ShowTargetsCoroutine() }
        }
    }

    private fun bindData(data: LearnScreenViewModel.Data) {
        binding.buttonCommunication.setOnClickListener {
            val screen = hostFragment()
            val popup = CommunicationPopup()
            popup.arguments = bundleOf("ARG_COMMUNICATION_URI" to data.deck.communicationLink)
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
            SendBranchRatingJob(this@LearnScreen, branchId, rating, onDone).run()
        }
    }

    private fun showNextLevelReward(reward: NextLevelReward, onDone: () -> Unit) {
        launchInScreen {
            ShowNextLevelRewardsJob(this@LearnScreen, reward, onDone).run()
        }
    }

    /** Shows the rewards a tab's answer brought (see [rewardsChain]). */
    /** An exercise's correct answer, over the screen, after its last wrong attempt. */
    fun showCorrectAnswer(popup: CorrectAnswerFragment) = showPopup(popup)

    /** The comment of an exercise's answer. */
    fun showCommentDialog(dialog: InfoDialog) = dialog.show(requireContext())

    fun showRewards(rewards: Rewards, animateProgress: Boolean = true) {
        launchInScreen {
            val userInfo = requestOrNull { api.getUserInfo() }
            val counts = requestOrNull { api.getCounts() }
            viewModel.updateProgress(userInfo, counts)
            userDataAsync = CompletableDeferred(viewModel.userData)
            rewards.medium?.let { mediumReward = it }
            // Stored rather than run, so the popups only start once the tab switch animation has
            // ended.
            onTabSwitched = rewardsChain(rewards, animateProgress)
            // With no tab switch under way, the chain starts now.
            if (tabAnimator == null) onTabSwitched?.let { onTabSwitched = null; it() }
        }
    }

    /** The answer of [request], or null when it fails. */
    private suspend fun <T> requestOrNull(request: suspend () -> T): T? = try {
        runRetrofit { request() }
    } catch (e: ApiException) {
        null
    }

    /** Runs [block] with the screen's progress indicator shown while it lasts long. */
    suspend fun <T> withLoader(block: suspend () -> T): T = runWithProgress(block = block)

    private fun showLargeReward(reward: LargeReward, onDone: () -> Unit) = ShowRewardsCoroutine(this, reward, onDone)()

    /** Goes on as the large reward says: to the next tab, away from the screen, or nowhere. */
    private fun openLargeReward(reward: LargeReward) = NextDeckCoroutine(reward, this)()

    /**
     * Loads the deck and its branch again, as the rewards moved them on (a learned deck may open the
     * next one), moves the deck's progress to its new value (animated when [animate]), then runs
     * [onDone].
     */
    private suspend fun animateProgress(animate: Boolean, onDone: () -> Unit) {
        viewModel.refresh()
        viewModel.loadJob?.join()
        viewModel.dataFlow.value?.let { binding.progressDeck.setProgressCompat(it.deck.percent.roundToInt(), animate) }
        onDone()
    }

    /** Shares a picture of a reward dialog over the screen (the next level reward's share button). */
    fun takeLargeRewardScreenshot(dialog: Dialog) {
        launchInScreen { TakeRewardScreenshotCoroutine(dialog) }
    }

    /** Shows the medium reward of the last rewards over the screen, turning in and out, then runs [onEnd]. */
    fun showAfterReward(onEnd: () -> Unit) {
        val reward = mediumReward ?: return onEnd()
        mediumReward = null
        val view = MediumRewardView(requireContext())
        view.findViewById<TextView>(R.id.textCount).text = reward.count.toString()
        view.findViewById<TextView>(R.id.textTitle).text = reward.title
        view.findViewById<TextView>(R.id.textSubtitle).text = reward.subtitle
        (requireView() as FrameLayout).addView(
            view,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER),
        )
        val hide = view.startRewardAnimation(false)
        hide.addListener(OnEndCallback(AfterRewardAction(view, onEnd)))
        AnimatorSet().apply {
            playSequentially(view.startRewardAnimation(true), hide)
            start()
        }
    }

    // Large reward, then progress, then next level reward, then the large reward details
    private fun rewardsChain(rewards: Rewards, animateProgress: Boolean): () -> Unit {
        // The steps are declared in reverse, since each one must already exist to be passed to the
        // step before it.
        val afterNextLevelReward = {
            val largeReward = rewards.large
            if (largeReward != null) {
                // Waits until the screen is resumed, so no popup opens while it is paused or
                // another tab is active.
                lifecycleScope.launchWhenResumed { openLargeReward(largeReward) }
            }
        }
        val afterProgress = {
            val nextLevelReward = rewards.nextLevel
            if (nextLevelReward != null) {
                showNextLevelReward(nextLevelReward, afterNextLevelReward)
            } else {
                afterNextLevelReward()
            }
        }
        val afterLargeReward: () -> Unit = {
            lifecycleScope.launchWhenResumed { animateProgress(animateProgress, afterProgress) }
        }
        // With no large reward, the chain starts at the progress update.
        return {
            val largeReward = rewards.large
            if (largeReward != null) {
                lifecycleScope.launchWhenResumed { showLargeReward(largeReward, afterLargeReward) }
            } else {
                afterLargeReward()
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

    companion object {
        private const val TAB_SWITCH_DURATION = 300L

        /**
         * Leaves the screen, as a large reward's next action says: a branch the rewards finished is
         * rated first (BranchRatingDialog), and the rewards' medium reward shows before it goes.
         */
        fun leave(screen: LearnScreen) {
            if (screen.isNavigating) return
            val exit = { RewardEndCoroutine(screen.mediumReward != null, screen) { screen.navigateBack() }() }
            val branch = screen.viewModel.dataFlow.value?.branch
            if (branch != null && branch.learned && branch.rating == 0) {
                BranchRatingDialog(screen.requireContext(), screen.viewLifecycleOwner.lifecycle, screen.onBranchRated(branch, exit))
            } else {
                exit()
            }
        }
    }
}
