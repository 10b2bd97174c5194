/*
 * Shows branches in a horizontal snapping carousel above a list of the decks that belong to the
 * selected branch, both fed from the view model's data flow. Each new data value goes through
 * drawData, which sets the title and passes branches and decks to their adapters. On the first
 * load it also pads the carousel, attaches the snap decoration and scrolls to the selected branch.
 * The enter transition is postponed in onViewCreated and resumed by the first draw or after half a
 * second, and back navigation, errors and loading states are passed up to the parent or host
 * fragment.
 */
package com.synoza.ui.branches

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import ui.base.DataFragment
import app.ui.branches.ItemsAdapter as BranchesAdapter
import branchlist.BranchesOffsetListener
import app.ui.branches.CarouselSnapCallback
import app.ui.branches.TargetsTutorialCoroutine
import com.diya.pochatok.R
import com.synoza.api.ApiException
import com.synoza.models.branchesTree.Branch
import com.synoza.models.branchesTree.DeckList
import com.synoza.ui.main.tabs.home.HomeTabFragment
import com.synoza.utils.itemanimators.MySlideInOutTopAnimator
import databinding.FragmentBranchesTreeBinding
import decklist.DecksAdapter
import app.util.dimenPx as dimenPixelSize
import extensions.launchOnViewLifecycle
import extensions.viewBinding
import kotlin.coroutines.coroutineContext
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.data.LoadingState as LoadingInfo
import app.common.LearnScreenAction
import tutorial.TutorialManager
import app.ui.util.fadeOut
import app.ui.util.FragmentUtils.findHostFragment

class BranchesTreeFragment :
    DataFragment<BranchesTreeViewModel.Data>(R.layout.fragment_branches_tree) {

    override val screenName = "BranchesTree"

    override fun refreshOnViewCreated() = true

    override val shouldApplyInsets = true

    override val viewModel by viewModels<BranchesTreeViewModel>()

    val binding by viewBinding(FragmentBranchesTreeBinding::bind)

    /**
     * The usable flag is read once, when the adapter is first accessed; later changes reach the
     * adapter only through its animate property in drawBranches.
     */
    private val branchesAdapter by lazy {
        BranchesAdapter(
            BranchClickAdapter(this),
            viewModel.dataFlow.value?.userInfo?.isUsable() == true
        )
    }

    /**
     * Built lazily so the spacing dimension is resolved only on first use; it is attached to the
     * carousel after layout and detached in onDestroyView.
     */
    val spacingDecoration by lazy {
        CarouselSnapCallback(
            dimenPixelSize(R.dimen.branches_spacing, this),
            BranchesSnapAdapter(this)
        )
    }

    private val decksAdapter by lazy {
        DecksAdapter(
            requireContext(),
            OnClickDeckRef(this),
            viewModel.dataFlow.value?.userInfo?.isUsable() == true
        )
    }

    /**
     * The adapter is installed only on the first call, and later calls reuse it.
     */
    private suspend fun drawBranches(branches: List<Branch>, shouldAnimate: Boolean) {
        if (binding.recyclerBranches.adapter == null) {
            binding.recyclerBranches.adapter = branchesAdapter
        }
        val context = coroutineContext
        // The animate flag and update run in a child coroutine of the caller's context, so they
        // may finish after this function returns.
        CoroutineScope(context).launch {
            branchesAdapter.animate = shouldAnimate
            branchesAdapter.update()
        }
        // When both the current and the new list have items, the swap runs in its own coroutine
        // and the decoration is reattached before the next draw so snapping follows the new items;
        // otherwise, as on a first load into an empty adapter, items are set directly.
        if (branchesAdapter.items.isNotEmpty() && branches.isNotEmpty()) {
            CoroutineScope(context).launch {
                branchesAdapter.updateItems(branches)
                val recyclerBranches = binding.recyclerBranches
                recyclerBranches.doOnPreDraw {
                    spacingDecoration.attachTo(recyclerBranches)
                }
            }
        } else {
            branchesAdapter.updateItems(branches)
        }
        // Runs only while loadCount equals UNUSED_INDEX, the same test drawData uses for the first
        // draw.
        if (loadCount == UNUSED_INDEX) {
            binding.recyclerBranches.doOnLayout {
                with(binding.recyclerBranches) {
                    // End padding is the root width minus the start padding, leaving room to
                    // scroll the last branch to the start position; a 1080 px root with 48 px
                    // start padding gives 1032 px.
                    val paddingEnd =
                        binding.root.width - dimenPixelSize(R.dimen.branches_padding_start, this@BranchesTreeFragment)
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        paddingEnd,
                        paddingBottom
                    )
                    spacingDecoration.attachTo(this)
                    // indexOfFirst gives -1 when no branch is selected, and then no scroll is
                    // made.
                    branches.indexOfFirst { it.selected }.takeIf { it != -1 }?.let {
                        spacingDecoration.scrollTo(it, false)
                    }
                }
            }
        }
    }

    override suspend fun drawData(old: BranchesTreeViewModel.Data?, data: BranchesTreeViewModel.Data) {
        super.drawData(old, data)
        // Decks come from the first selected branch, or an empty list when none is selected, which
        // shows the no-content view in drawDecks.
        val decks = data.branchesByLevel.firstOrNull { it.selected }?.decks.orEmpty()
        data.level?.let { binding.textTitle.text = it.name }
        drawBranches(data.branchesByLevel, data.userInfo?.isUsable() == true)
        drawDecks(decks, data.userInfo?.isUsable() == true)
        // On first load the postponed transition starts here, ahead of the half-second fallback.
        if (loadCount == UNUSED_INDEX) {
            startPostponedEnterTransition()
        }
        // The tutorial starts only on the first draw, when tutorials are enabled (default false)
        // and this screen's tutorial has not been shown; launchWhenStarted holds it until the
        // fragment is started.
        if (loadCount == UNUSED_INDEX && TutorialManager.preferences.getBoolean("ENABLED", false) &&
            !TutorialManager.TutorialScreen.BRANCHES_SCREEN.isShown()) {
            lifecycleScope.launchWhenStarted {
                TargetsTutorialCoroutine(this@BranchesTreeFragment)(this)
            }
        }
    }

    /**
     * Works like drawBranches for the decks list, without a snap decoration.
     */
    private suspend fun drawDecks(decks: List<DeckList>, shouldAnimate: Boolean) {
        if (binding.recyclerDecks.adapter == null) {
            binding.recyclerDecks.adapter = decksAdapter
        }
        val context = coroutineContext
        CoroutineScope(context).launch {
            decksAdapter.animate = shouldAnimate
            decksAdapter.update()
        }
        if (decksAdapter.items.isNotEmpty() && decks.isNotEmpty()) {
            CoroutineScope(context).launch {
                decksAdapter.updateItems(decks)
            }
        } else {
            decksAdapter.updateItems(decks)
        }
        // An empty deck list shows the animated placeholder; otherwise the placeholder fades out.
        if (decks.isEmpty()) {
            binding.noContentView.showGif()
        } else {
            binding.noContentView.fadeOut()
        }
    }

    /**
     * The lazy adapters outlive the view, so they are detached from the recyclers here to keep
     * them from holding the destroyed views.
     */
    override fun onDestroyView() {
        binding.recyclerBranches.adapter = null
        binding.recyclerDecks.adapter = null
        super.onDestroyView()
        spacingDecoration.attachTo(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dashboard stays until the first data is drawn, or half a second at most.
        postponeEnterTransition()
        launchOnViewLifecycle { delay(500); startPostponedEnterTransition() }
        // Passing null removes the collapsing toolbar's own insets handling.
        ViewCompat.setOnApplyWindowInsetsListener(binding.collapsingToolbar, null)
        binding.buttonBack.setOnClickListener { navigateBack() }
        binding.appBar.addOnOffsetChangedListener(BranchesOffsetListener(this))
        // The carousel keeps its default animator with 300 ms durations, while decks get a slide
        // animator with the same durations.
        binding.recyclerBranches.itemAnimator?.run {
            addDuration = 300L
            removeDuration = 300L
            changeDuration = 300L
            moveDuration = 300L
        }
        binding.recyclerDecks.itemAnimator =
            MySlideInOutTopAnimator(binding.recyclerDecks).apply {
                addDuration = 300L
                removeDuration = 300L
                changeDuration = 300L
                moveDuration = 300L
            }
        // Starts collecting the view model's data, which drives drawData.
        collectDataViewModel(viewModel)
        binding.root.doOnLayout { }
        binding.textTitle.setOnClickListener {
            spacingDecoration.scrollTo(Random.nextInt(), true)
        }
        launchOnViewLifecycle {
            delay(1000)
            viewModel.dataFlow.value
                ?.branches
                ?.firstOrNull { it.id == 1020 }
                ?.decks
                ?.firstOrNull { it.id == 1638 }
        }
    }

    fun navigateToDeck(deck: DeckList) {
        // Opens the learn screen for the deck's id, with the other two arguments left null.
        navController.navigate(LearnScreenAction(deck.id, null, null))
    }

    override fun navigateBack() {
        (parentFragment as HomeTabFragment).navigateBack()
    }

    override suspend fun processException(type: Enum<*>, exception: ApiException?) {
        // Errors and loading states are handled by the host fragment, not here.
        findHostFragment().processException(type, exception)
    }

    override suspend fun processLoadings(loadings: Map<Enum<*>, LoadingInfo>) {
        findHostFragment().processLoadings(loadings)
    }

    companion object {
        private const val UNUSED_INDEX = 0
    }
}
