/*
 * Shows the homework list screen. DataFragment supplies the items, and drawData attaches the
 * adapter and resets the data source with them. A coroutine streams paging data from the data
 * source into the adapter. Tapping a row navigates to that homework by id. The enter transition is
 * held back until the root view has been laid out.
 */
package homework.list.done

import android.os.Bundle
import android.view.View
import androidx.core.view.doOnLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.util.fadeOut
import extensions.viewBinding
import com.diya.pochatok.R
import app.binding.HomeworkListBinding
import app.homeworks.ActionToHomework
import com.synoza.models.learn.homeworks.HomeworkList
import kotlinx.coroutines.flow.collectLatest
import ui.base.DataFragment

class HomeworkListFragment : DataFragment<List<HomeworkList<HomeworkList.Payload>>> (
         layoutResId = R.layout.fragment_homework_list
) {

    override val viewModel by viewModels<HomeworkListViewModel>()
    override fun refreshOnViewCreated() = true

    private val binding by viewBinding(HomeworkListBinding::bind)
    /**
     * Created lazily, so the view model, and through it the data source, is first used only when
     * the adapter is needed.
     */
    private val adapter by lazy { HomeworkListAdapter(viewModel.dataSource, ::onClickHomework) }


    override suspend fun drawData(oldItems: List<HomeworkList<HomeworkList.Payload>>?, items: List<HomeworkList<HomeworkList.Payload>>) {
        super.drawData(oldItems, items)

        // The RecyclerView adapter is set only on the first draw and reused on later draws.
        if (binding.recyclerHomework.adapter==null) binding.recyclerHomework.adapter=adapter.adapter

        // Each draw replaces the data source's items with the new list. An empty list shows the
        // state animation instead of fading it out.
        viewModel.dataSource.reset(items)
        if (items.isNotEmpty()) {
            binding.storiesState.fadeOut()
        } else {
            binding.storiesState.showGif()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        postponeEnterTransition()

        binding.recyclerHomework.itemAnimator?.run {
            addDuration = 300
            removeDuration = 300
            changeDuration = 300
            moveDuration = 300
        }

        // collectLatest cancels a submitData that is still running when a newer paging value
        // arrives, and collection runs only while the view is started.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.dataSource.pagingData.collectLatest {
                adapter.submitData(it)
            }
        }
        collectDataViewModel(viewModel)

        binding.root.doOnLayout { startPostponedEnterTransition() }
    }

    private fun onClickHomework(homework: HomeworkList<HomeworkList.Payload>) {
        navController.navigate(ActionToHomework(homework.id))
    }
}
