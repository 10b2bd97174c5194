/*
 * Shows pending homework in a list and opens the matching screen when an item is tapped. The view
 * model's loaded list arrives through collectDataViewModel into drawData, which hands it to the
 * pager through reset. The fragment also collects the pager's pagingData into the adapter. The
 * enter transition is held back until the root view has been laid out.
 */
package homework.pending.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.common.LearnScreenAction
import app.ui.util.fadeOut
import com.diya.pochatok.R
import app.binding.HomeworkListBinding
import app.homeworks.ActionToHomeworkTodo
import com.synoza.models.learn.homeworks.HomeworkListPending
import kotlinx.coroutines.flow.collectLatest
import ui.base.DataFragment
import extensions.viewBinding

class PendingHomeworkFragment : DataFragment<List<HomeworkListPending<HomeworkListPending.PendingData>>>(R.layout.fragment_homework_list_pending) {

    override val viewModel by viewModels<HomeworkListPendingViewModel>()
    private val binding by viewBinding(HomeworkListBinding::bind)

    override fun refreshOnViewCreated() = true

    /**
     * Built on first use without synchronization, so it must only be touched from one thread. It
     * shares viewModel.pager with the reset call in drawData.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        PendingHomeworkAdapter(
            dataSource = viewModel.pager,
            onItemClick = { item ->
                val id = item.id
                val data = item.data
                when {
                    // Opens the learn screen for the item's deck, passing the item id as the
                    // starting exercise.
                    data is HomeworkListPending.ExerciseData -> {
                        val deckId = data.deck.id
                        navController.navigate(
                            LearnScreenAction(
                                deckId,
                                bundleOf(
                                    "ARG_START_EXERCISE_ID" to id
                                ),
                                "EXERCISES"
                            )
                        )
                    }
                    data is HomeworkListPending.HomeworkTodoData -> {
                        navController.navigate(
                            ActionToHomeworkTodo(id)
                        )
                    }
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the doOnLayout call at the end of this method, so the transition waits for
        // the first layout.
        postponeEnterTransition()

        // The animator may be null, and then these durations are skipped. Each duration is 300 ms.
        val itemAnimator = binding.recyclerHomework.itemAnimator
        itemAnimator?.addDuration = 300
        itemAnimator?.removeDuration = 300
        itemAnimator?.changeDuration = 300
        itemAnimator?.moveDuration = 300

        // Collection pauses while the view is below STARTED. collectLatest cancels an unfinished
        // submit when newer paging data arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.pager.pagingData.collectLatest { pagingData ->
                adapter.submitData(pagingData)
            }
        }

        collectDataViewModel(viewModel)

        binding.root.doOnLayout { startPostponedEnterTransition() }
    }

    override suspend fun drawData(oldData: List<HomeworkListPending<HomeworkListPending.PendingData>>?, newData: List<HomeworkListPending<HomeworkListPending.PendingData>>) {
        super.drawData(oldData, newData)

        // The adapter is attached only on the first drawData, so the list shows nothing until data
        // has been drawn once.
        if (binding.recyclerHomework.adapter == null) {
            binding.recyclerHomework.adapter = adapter.adapter
        }
        viewModel.pager.reset(newData)
        // An empty list shows the GIF state view; any items fade it out.
        if (newData.isNotEmpty()) {
            binding.storiesState.fadeOut()
        } else {
            binding.storiesState.showGif()
        }
    }
}
