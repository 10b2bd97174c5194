/*
 * Renders the home tab from `HomeViewModel.Data`: rank position, deactivation state, level list
 * and progress bar, branch tree, news badge, a one-time news popup and the dashboard tutorial.
 * `onCreateView` postpones the enter transition, and `drawData` starts it on the first load
 * (`loadCount == 0`), so the first frame already shows data. The two adapters live on the fragment
 * rather than the view. `onDestroyView` detaches them, and `drawData` reattaches them whenever a
 * recycler has no adapter. Unread counts and refresh requests come from `AppEvents` flows
 * collected for the view's lifetime.
 */
package com.synoza.ui.main.tabs.home

import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.diya.pochatok.R
import com.synoza.models.Leader
import com.synoza.ui.MainActivity
import com.synoza.ui.event_details.EventReviewScreen
import com.synoza.utils.itemanimators.MySlideInOutTopAnimator
import com.transitionseverywhere.ChangeText

import ui.base.DataFragment
import databinding.FragmentHomeBinding
import deactivation.DeactivatedCompanyPopup
import deactivation.DeactivatedUserPopup
import extensions.launchOnViewLifecycle
import extensions.viewBinding
import helpers.AppEvents
import app.helpers.AppPreferences
import app.ui.home.HomeAdapter as BranchAdapter
import com.synoza.ui.main.tabs.home.BranchClickHandler
import app.ui.home.CompanyClickListener
import app.ui.home.LevelAdapter
import com.synoza.ui.main.tabs.home.LevelClickHandler
import app.ui.home.RetryAction
import navigation.findMainScreen
import app.news.NewsPopup
import tutorial.TutorialManager
import tutorial.TutorialOverlay
import tutorial.TutorialStep

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

import java.util.Date

import kotlin.coroutines.coroutineContext
import kotlin.math.roundToInt

class HomeFragment : DataFragment<HomeViewModel.Data>(R.layout.fragment_home) {
	val tabName = "HomeTab"
	val retainState = true
	val hasBottomBar = true

	override val viewModel: HomeViewModel by viewModels()
	val binding by viewBinding(FragmentHomeBinding::bind)

	/**
	 * Built on first access, with the usable flag read from whatever data the view model holds
	 * then, or false if none; `drawData` then keeps the flag current through `setUsable`.
	 */
	val rankAdapter by lazy {
		LevelAdapter(LevelClickHandler(this), viewModel.dataFlow.value?.userInfo?.isUsable() ?: false)
	}
	val branchAdapter by lazy {
		BranchAdapter(BranchClickHandler(this), viewModel.dataFlow.value?.userInfo?.isUsable() ?: false)
	}

	/**
	 * Shows the user's 1-based place in the list, e.g. third of 10 gives "3 / 10"; if the user is
	 * absent, `indexOfFirst` returns -1 and the text reads "0 / 10". A null list leaves the views
	 * unchanged.
	 */
	fun updateRankPosition(position: List<Leader>?) {
		if (position == null) return

		val userId = AppPreferences.userId
		val currentIndex = position.indexOfFirst { it.id == userId }

		if (canAnimate()) {
			// Targets are limited to the button and the two texts so that nothing else in
			// `layoutRank` animates; OUT_IN fades the old number out before the new one fades in.
			TransitionManager.beginDelayedTransition(binding.layoutRank, TransitionSet().apply {
				addTransition(ChangeBounds())
				addTransition(ChangeText().setChangeBehavior(ChangeText.CHANGE_BEHAVIOR_OUT_IN))
				setDuration(200L)
				addTarget(binding.buttonRank)
				addTarget(binding.textRankPosition)
				addTarget(binding.textRankCount)
			})
		}

		binding.textRankPosition.text = "${currentIndex + 1} / "
		binding.textRankCount.text = position.size.toString()
	}

	/**
	 * A company block takes precedence over an unusable user, and only one popup is shown. When
	 * neither condition holds, the deactivation views keep their current state.
	 */
	fun updateActionButtons(data: HomeViewModel.Data) = with(binding) {
		val company = data.company
		val userInfo = data.userInfo

		userInfo.subjectAccess?.endDate?.let {
			val isActive = Date().before(Date(it))
			val trialTimeLeft = (Date(it).time - System.currentTimeMillis()) / 1000 // In seconds
		}

		// Only an explicit true blocks; null counts as not blocked.
		if (company.isTimeToBlock == true) {
			binding.layoutDeactivated.visibility = View.VISIBLE
			binding.moreButton.isVisible = false
			(activity as? MainActivity)?.showPopup(
				DeactivatedCompanyPopup(
					company = company,
					retryAction = RetryAction(this@HomeFragment),
				)
			)
		} else if (!userInfo.isUsable()) {
			binding.layoutDeactivated.visibility = View.VISIBLE
            binding.moreButton.setOnClickListener(CompanyClickListener(this@HomeFragment, company))

			(activity as? MainActivity)?.showPopup(DeactivatedUserPopup(company))
		}
	}

	/**
	 * The transition stays postponed until `drawData` runs with `loadCount == 0`.
	 */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		postponeEnterTransitionSafely()
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onDestroyView() {
		// The adapters outlive the view as lazy fields, so they are detached here, and `drawData`
		// reattaches them to the next view.
		binding.recyclerLevels.adapter = null
		binding.recyclerBranches.adapter = null
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.buttonProfile.setOnClickListener { navController.navigate(R.id.action_mainScreen_to_profileScreen, null) }
		binding.buttonNews.setOnClickListener { findMainScreen().showPopup(NewsPopup.newInstance(-1)) }

        // The default item animator may be null, hence the safe calls; both lists use the same 300
        // ms timings.
        binding.recyclerLevels.itemAnimator.also {
            it?.addDuration = 300L
            it?.removeDuration = 300L
            it?.changeDuration = 300L
            it?.moveDuration = 300L
        }
		binding.recyclerBranches.apply {
            itemAnimator = MySlideInOutTopAnimator(binding.recyclerBranches).apply {
                addDuration = 300L
                removeDuration = 300L
                changeDuration = 300L
                moveDuration = 300L
            }
		}

        // The badge is lit when unseen news plus unread notifications is above zero, e.g. 2 news
        // not in `viewedNewsIds` plus 1 notification gives 3. `combine` recomputes whenever any of
        // the three sources emits.
        launchOnViewLifecycle {
            combine(
                combine(AppEvents.news, AppEvents.viewedNewsIds) { news, viewedNewsIds ->
                    news.count { it.id !in viewedNewsIds }
                },
                AppEvents.unreadNotificationsCount,
            ) { unreadNews, unreadNotifications ->
                unreadNews + unreadNotifications
            }.collect { unreadCount ->
                binding.buttonNews.isActivated = unreadCount > 0
            }
        }
        launchOnViewLifecycle { AppEvents.refreshRequests.collect { viewModel.refresh() } }
		collectDataViewModel(viewModel)

		val root = binding.root
		// Only when a layout is still pending, the next pass nudges both margins by one pixel if
		// the declared width is odd. `MATCH_PARENT` (-1 % 2 = -1) and `WRAP_CONTENT` (-2 % 2 = 0)
		// never match.
		if (!root.isLaidOut || root.isLayoutRequested) {
			root.doOnLayout { view ->
				if (view.layoutParams.width % 2 == 1) {
					view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
						leftMargin--
						rightMargin++
					}
				}
			}
		}

		// A value that is not a `List<Leader>` casts to null, which `updateRankPosition` ignores.
		viewModel.reviews.observe(viewLifecycleOwner) { updateRankPosition(it as? List<Leader>) }
		// The first event still to review opens its review screen.
		viewModel.reviewsMutable.observe(viewLifecycleOwner) { reviews ->
			reviews.firstOrNull()?.let {
				navController.navigate(R.id.eventReviewScreen, bundleOf(EventReviewScreen.ARG_EVENT_ID to it.id, EventReviewScreen.ARG_NAME to it.name, EventReviewScreen.ARG_DATE to it.date))
			}
		}

		// Runs in the view model's scope, so loading continues if the view is destroyed first.
		with(viewModel) { viewModelScope.launch { loadReviews() } }
	}

	override suspend fun drawData(lastState: HomeViewModel.Data?, data: HomeViewModel.Data) {
		super.drawData(lastState, data)

		// The stored value is rewritten only when it differs from the company font. The first
		// family of a CSS-style list is kept, e.g. `"Roboto", sans-serif` gives Roboto; if nothing
		// matches, an empty string is stored.
		data.company.font?.let {
			if (AppPreferences.companyFont != it) {
				val firstStringRegex = Regex("^[\"']?([^\"',]+)[\"']?.*")
				val font = firstStringRegex.find(it)?.groups?.get(1)?.value?.trim() ?: ""
				AppPreferences.getPreferences().edit {
					putString("company_font", font)
				}
			}
		}

		// Action Buttons
		updateActionButtons(data)

		val userInfo = data.userInfo

		updateRankPosition(data.leaders)

		// Only an explicit true shows the rank button; otherwise it is hidden.
		if (userInfo.subject.showLeaderboard == true) {
			binding.imageRank.setImageResource(R.drawable.ic_group)
			binding.textRankPosition.isVisible = false
			binding.textRankCount.isVisible = false
			binding.buttonRank.setOnClickListener { updateRankPosition(data.leaders) }
			updateRankPosition(data.leaders)
		} else {
			binding.buttonRank.isVisible = false
		}

		// Level Points
		val isUsable = userInfo.isUsable()

		if (binding.recyclerLevels.adapter == null) {
			binding.recyclerLevels.adapter = rankAdapter
		}
		// Launched as a child of the `drawData` coroutine's context, so it is cancelled along with
		// it.
		CoroutineScope(coroutineContext).launch { rankAdapter.setUsable(isUsable) }
		val levels = data.levels
		// An initial fill or a clear runs inline, so the list is set before `drawData` continues.
		// Changes between two non-empty lists run in a separate coroutine in the same context.
		if (rankAdapter.items.isNotEmpty() && levels.isNotEmpty()) {
			CoroutineScope(coroutineContext).launch { rankAdapter.updateItems(levels) }
		} else {
			rankAdapter.updateItems(levels)
		}

		data.selectedLevel?.let {
			if (canAnimate()) {
				TransitionManager.beginDelayedTransition(binding.layoutLevelPoints, TransitionSet().apply {
					addTransition(ChangeBounds())
					addTransition(ChangeText().setChangeBehavior(ChangeText.CHANGE_BEHAVIOR_OUT_IN))
					setDuration(200L)
				})
			}
			// `havePoints` is the progress towards the goal `points`, shown as "have / goal".
			val points = it.havePoints
			val pointsGoal = it.points
			binding.textLevelPoints.text = "$points / "
			binding.textLevelPointsGoal.text = pointsGoal.toString()

			// Percent of the level goal, e.g. 30 of 120 gives 25. 0 / 0 is NaN and shows as 0.
			binding.progressLevel.setProgressCompat((points.toFloat() / pointsGoal * 100f).let { p -> if (p.isNaN()) 0 else p.roundToInt() }, canAnimate())
		}

		// Subjects and Categories Tree
		val userInfoUsable = data.userInfo.isUsable()

		// The branch tree follows the same attach, usable and update order as the level list
		// above.
		if (binding.recyclerBranches.adapter == null) {
			binding.recyclerBranches.adapter = branchAdapter
		}
		CoroutineScope(coroutineContext).launch { branchAdapter.setUsable(userInfoUsable) }
		val branches = data.branches
		if (branchAdapter.items.isNotEmpty() && branches.isNotEmpty()) {
			CoroutineScope(coroutineContext).launch { branchAdapter.updateItems(branches) }
		} else {
			branchAdapter.updateItems(branches)
		}

		AppEvents.markNewsViewed(data.news)

		// The flag is saved before the popup opens, so the automatic news popup appears at most
		// once per install, and only when there is news.
		if (data.news.isNotEmpty() && !AppPreferences.getPreferences().getBoolean("news_displayed", false)) {
			AppPreferences.getPreferences().edit {
				putBoolean("news_displayed", true)
			}
            findMainScreen().showPopup(NewsPopup().apply {
                arguments = bundleOf("SCROLL_TO_NEWS_ID" to -1)
            })
		}

		// Tutorial
		if (loadCount == 0) {
			startPostponedEnterTransition()
		}

		// The tutorial is tried only on the first load and when enabled; `launchWhenResumed`
		// suspends it until the fragment is resumed.
		if (loadCount == 0 && TutorialManager.preferences.getBoolean("ENABLED", false)) {
			lifecycleScope.launchWhenResumed { showTutorial() }
		}
	}

	/**
	 * Returns at once if the dashboard tutorial was already shown. The 500 ms delay lets the lists
	 * settle before the overlay steps through the levels with the points bar and then the
	 * branches.
	 */
	private suspend fun showTutorial() {
		if (TutorialManager.TutorialScreen.DASHBOARD_SCREEN.isShown()) return

		delay(500L)

		TutorialOverlay(
			requireContext(),
			viewLifecycleOwner.lifecycle,
			listOf(
				TutorialStep(
					listOf<ViewGroup>(binding.recyclerLevels, binding.layoutLevelPoints),
					R.string.tutorial_dashboard_1,
					RectF(0f, 0f, 0f, 1f),
				),
				TutorialStep(listOf(binding.recyclerBranches), R.string.tutorial_dashboard_4, RectF(0f, 0f, 0f, 0f)),
			),
			TutorialManager.TutorialScreen.DASHBOARD_SCREEN,
		)
	}
}
