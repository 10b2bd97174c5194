package com.synoza.ui.main.tabs.missions

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import ui.base.DataFragment
import com.diya.pochatok.R
import com.synoza.ui.branches.BranchesTreeViewModel
import com.synoza.utils.itemanimators.MySlideInOutLeftAnimator
import app.binding.FragmentMissionsTabBinding
import kotlinx.coroutines.flow.collectLatest
import missions.HomeworkListForMissionsViewModel
import missions.MissionsAdapter
import extensions.viewBinding

class MissionsTabFragment : DataFragment<MissionsTabViewModel.Data>(R.layout.fragment_missions_tab) {

    companion object {}

    override val screenName: String = "MissionsTab"

    val hasOwnToolbar = true
    val loadSharedData: Boolean = true

    /**
     * viewModels() scopes each model to this fragment, so none is shared with the activity.
     */
    override val viewModel: MissionsTabViewModel by viewModels()

    private val branchesViewModel: BranchesTreeViewModel by viewModels()

    private val tasksViewModel: HomeworkListForMissionsViewModel by viewModels()

    /**
     * The adapter lives as long as the fragment, not just its view, so its missions outlive a view
     * rebuild and keep the expanded state.
     */
    val missionsAdapter: MissionsAdapter by lazy { MissionsAdapter(findNavController()) }

    private val binding by viewBinding(FragmentMissionsTabBinding::bind)

    override suspend fun drawData(oldData: MissionsTabViewModel.Data?, newData: MissionsTabViewModel.Data) {
        super.drawData(oldData, newData)
        newData.missions.let { missions ->
            binding.tasksBadgesView.setMissions(missions)
            // This scope ends with the view, not the fragment.
            val scope = viewLifecycleOwner.lifecycleScope
            // keep the expanded state of missions that were already shown
            val oldMissions = missionsAdapter.missions
            // On the first draw the adapter has no missions yet, so every mission keeps its own
            // expanded value.
            if (oldMissions.isNotEmpty()) {
                for (mission in missions) {
                    // Matching is by id, so this costs one scan of the old list per new mission.
                    // It must run before the flat list below is built, because that list reads
                    // expanded.
                    val oldMission = oldMissions.firstOrNull { it.id == mission.id }
                    if (oldMission != null) {
                        mission.expanded = oldMission.expanded
                    }
                }
            }
            // flat list: each mission followed by its children when expanded
            val items = ArrayList<Any>()
            for (mission in missions) {
                items.add(mission)
                if (mission.expanded) {
                    items.addAll(mission.tasks)
                }
            }
            // The adapter fields are set before submitItems so the submitted list matches them.
            missionsAdapter.items2 = items
            missionsAdapter.missions = missions
            missionsAdapter.submitItems(items, scope, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        postponeEnterTransition()
        // drop the insets handling of the toolbar layout
        ViewCompat.setOnApplyWindowInsetsListener(binding.collapsingToolbarLayout, null)
        binding.recyclerMissions.adapter = missionsAdapter
        binding.recyclerMissions.itemAnimator = MySlideInOutLeftAnimator(binding.recyclerMissions).apply {
            addDuration = 300
            removeDuration = 300
            changeDuration = 300
            moveDuration = 300
        }

        collectDataViewModel(viewModel)

        // The postponed enter transition starts once the view has been measured. If the view is
        // already laid out, it starts at once.
        view.doOnLayout {
            startPostponedEnterTransition()
        }

        if (loadSharedData) {
            branchesViewModel.load()
            tasksViewModel.load()
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // collectLatest cancels an unfinished refresh when newer data arrives.
            branchesViewModel.dataFlow.collectLatest { branchesData ->
                missionsAdapter.apply {
                    this.branchesData = branchesData
                    refresh()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            tasksViewModel.dataFlow.collectLatest { tasks ->
                missionsAdapter.apply {
                    this.homeworks = tasks
                    refresh()
                }
            }
        }
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached from the old RecyclerView here.
        binding.recyclerMissions.adapter = null
        super.onDestroyView()
    }
}
