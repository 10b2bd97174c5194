/*
 * Fragment that shows the user's learning progress: training gauges for words and phrases, counts
 * for decks, exercises and branches, a deck progress circle, and a list of learned branches.
 * onViewCreated attaches click listeners and the adapter, then starts collecting the view model,
 * and drawData turns each received Data into view state. The click listeners read `data` when
 * tapped, not when created, so they act on the current data. The adapter belongs to the fragment
 * and is reused across view recreations, while onDestroyView detaches it.
 */
package com.synoza.ui.my_space

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import ui.base.BaseScreen
import branches.BranchesAdapter
import branches.ScreenStartCallback
import com.diya.pochatok.R
import app.common.LearnScreenAction
import databinding.ScreenMySpaceBinding
import app.myspace.hint.GaugeHintPopup as GaugeHintDialog
import extensions.viewBinding
import extensions.withUIContextLifecycleResumed
import kotlinx.coroutines.delay
import app.helpers.AppPreferences.Popup
import app.progress.ProgressAnimationUtils
import app.trainings.ui.StartTrainingDialog

class MySpaceScreen : BaseScreen<MySpaceScreenViewModel.Data>(R.layout.screen_my_space) {

    override val screenName = "MySpaceScreen"

    private val screenViewModel by viewModels<MySpaceScreenViewModel>()
    /**
     * Lazy so a single adapter serves every view this fragment creates; the binding only exists
     * while a view does.
     */
    private val adapter by lazy { BranchesAdapter() }
    private val binding by viewBinding(ScreenMySpaceBinding::bind)

    override val viewModel get() = screenViewModel

    fun hasNavigation() = true

    override fun onDestroyView() {
        // Cleared before super so the destroyed RecyclerView is no longer referenced by the
        // adapter, which outlives it.
        binding.recyclerBranches.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonBack.setOnClickListener { navigateBack() }
        binding.gaugeWords.setOnClickListener { showPopup(GaugeHintDialog()) }
        binding.gaugePhrases.setOnClickListener { showPopup(GaugeHintDialog()) }
        binding.buttonStartTraining.setOnClickListener { StartTrainingDialog(requireContext(), this, ScreenStartCallback(this)) }
        binding.buttonLanviLia.setOnClickListener {
            findNavController().navigate(R.id.action_mySpaceScreen_to_lanviLiaScreen, null)
        }
        binding.layoutExercises.setOnClickListener {
            // Flattens decks in branch order, skips decks with no exercises, and picks the first
            // not passed. Example: A with 0 exercises, B passed, C not passed gives C. With null
            // data or no match, the tap does nothing.
            val firstUndoneDeck = data?.let { data ->
                data.branches.map { it.decks }.flatten().let {
                    it.filter { it.exercises.count > 0 }.firstOrNull { !it.exercises.passed }
                }
            }
            if (firstUndoneDeck != null) {
                findNavController().navigate(
                    LearnScreenAction(
                        firstUndoneDeck.id,
                        null,
                        "EXERCISES"
                    )
                )
            }
        }
        binding.layoutDecks.setOnClickListener {
            // Unlike the exercises target, only the deck's learned flag matters here, so decks
            // without exercises also qualify.
            val firstUnlearnedDeck = data?.let { data ->
                data.branches.map { it.decks }.flatten().firstOrNull { !it.learned }
            }
            if (firstUnlearnedDeck != null) {
                // Opens the main screen on the branches tree with the deck's branch selected
                findNavController().navigate(
                    R.id.action_global_mainScreen,
                    bundleOf("fragmentName" to "HOME",
                        "fragmentArgs" to bundleOf(
                            "ARG_FRAGMENT_NAME" to "BRANCHES_TREE",
                            "ARG_FRAGMENT_ARGS" to bundleOf("ARG_SELECTED_BRANCH_ID" to firstUnlearnedDeck.branchId))))
            }
        }
        binding.circleDecks.isEnabled = false
        binding.recyclerBranches.adapter = adapter
        // ItemAnimator durations are in milliseconds, so adds, removes, changes and moves all
        // animate for 0.3 s.
        binding.recyclerBranches.itemAnimator?.apply {
            addDuration = 300
            removeDuration = 300
            changeDuration = 300
            moveDuration = 300
        }
        collectDataViewModel(screenViewModel)
    }

    override suspend fun drawData(prevData: MySpaceScreenViewModel.Data?, data: MySpaceScreenViewModel.Data) {
        super.drawData(prevData, data)
        // Круговой прогресс тренировок
        binding.gaugeWords.setCounts(data.trainingsCounts.words, true)
        binding.gaugePhrases.setCounts(data.trainingsCounts.phrases, true)
        // Example: 0 words and 0 phrases disables training, hides the LanviLia button and shows
        // the empty text. 3 words and 0 phrases reverses all three.
        val totalLearnedCount = data.trainingsCounts.words.learnedCount + data.trainingsCounts.phrases.learnedCount
        binding.buttonStartTraining.isEnabled = totalLearnedCount > 0
        binding.buttonLanviLia.isVisible = totalLearnedCount != 0
        binding.textNoLearnedWords.isVisible = totalLearnedCount <= 0
        // With learned items but no trainings, the button becomes INVISIBLE rather than GONE, so
        // it keeps its layout space. A button already GONE is left as is.
        if (data.trainings.isEmpty() && binding.buttonLanviLia.isVisible) {
            binding.buttonLanviLia.isInvisible = true
        }
        // Круговой прогресс по веткам
        val totalBranchesCount = data.branches.size
        val learnedBranchesCount = data.branches.count { it.learned }
        val allDecksList = data.branches.flatMap { it.decks }
        val totalDecksCount = allDecksList.size
        val learnedDecksCount = allDecksList.count { it.learned }
        // This is a 0–100 percentage. The guard returns 0 instead of 0/0, which gives NaN for
        // floats. Example: 3 of 12 decks learned gives 25f.
        val decksProgress = if (totalDecksCount > 0) learnedDecksCount.toFloat() / totalDecksCount * 100 else 0f
        val decksProgressColor = ProgressAnimationUtils.colorForPercent(decksProgress)
        val totalExercisesCount = allDecksList.sumOf { it.exercises.count }
        val passedExercisesCount = allDecksList.sumOf { it.exercises.passedCount }
        // Content stays non-interactive until at least one branch is learned.
        binding.layoutContent.setInteractionEnabled(learnedBranchesCount > 0)
        binding.recyclerBranches.isVisible = learnedBranchesCount != 0
        binding.textNoLearnedBranches.isVisible = learnedBranchesCount <= 0
        binding.textExercises.text = "$passedExercisesCount/$totalExercisesCount"
        // The newline puts the deck total on a second line under the learned count.
        binding.textDecks.text = "$learnedDecksCount/\n$totalDecksCount"
        binding.textBranches.text = "$learnedBranchesCount / $totalBranchesCount"
        binding.circleDecks.circleProgressColor = decksProgressColor
        binding.circleDecks.pointerColor = decksProgressColor
        binding.circleDecks.progress = decksProgress
        binding.textSpendTime.text = data.counts.spendTime.toString()
        val learnedBranches = data.branches.filter { it.learned }
        // The adapter gets the same learned-only filter used for learnedBranchesCount, so the list
        // and the branch counter agree.
        adapter.updateItems(learnedBranches)

        // The hint is only tried when loadCount is zero and the preference says it was not shown.
        // It waits 1000 ms while resumed, then marks it shown only after showing it.
        if (loadCount == 0) {
            if (!Popup.MY_SPACE_GAUGE_POPUP.isShown()) {
                withUIContextLifecycleResumed {
                    delay(1000)
                    showPopup(GaugeHintDialog())
                    Popup.MY_SPACE_GAUGE_POPUP.markShown()
                }
            }
        }
    }
}
