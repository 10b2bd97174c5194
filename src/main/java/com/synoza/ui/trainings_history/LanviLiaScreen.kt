/*
 * Shows a paged history of trainings in a list with a back button. Each new list reaches drawData,
 * which resets the view model's paging source. If that list is non-empty, drawData also flags a
 * scroll to the top. The paging collector started in onViewCreated submits each page set to the
 * adapter and then performs the pending scroll once. The adapter is built lazily around the same
 * data source, so both sides share it.
 */
package com.synoza.ui.trainings_history

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.lanvilia.LanviLiaAdapter
import app.lanvilia.LanviLiaScreenDataViewModel
import com.diya.pochatok.R
import com.synoza.models.trainings.Training
import extensions.launchOnViewLifecycle as launchInLifecycle
import kotlinx.coroutines.flow.collectLatest
import ui.base.BaseScreen
import app.ui.util.findFragmentView as viewById

class LanviLiaScreen : BaseScreen<List<Training>>(R.layout.screen_trainings_history) {
    companion object {}
    override val screenName: String
        get() = "LanviLiaScreen"
    val hasBackButton: Boolean
        get() = true

    override suspend fun drawData(old: List<Training>?, new: List<Training>) {
        super.drawData(old, new)
        // An empty list leaves the flag unchanged, so clearing the history does not trigger a
        // scroll.
        if (new.isNotEmpty()) {
            shouldScrollToTop = true
        }
        viewModel.dataSource.reset(new)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewById(
            R.id.buttonBack, this
        ).setOnClickListener {
            navigateBack()
        }
        (viewById(
            R.id.recyclerTrainings, this
        ) as RecyclerView).adapter = adapterDelegate.adapter
        (viewById(
            R.id.recyclerTrainings, this
        ) as RecyclerView).itemAnimator?.apply {
            // Each item animation lasts 300 milliseconds.
            addDuration = 300
            removeDuration = 300
            changeDuration = 300
            moveDuration = 300
        }
        launchInLifecycle {
            // collectLatest cancels an unfinished submitData when newer paging data arrives. In
            // that case the flag stays set, and the scroll happens after the next submission
            // completes.
            viewModel.dataSource.pagingData.collectLatest {
                adapterDelegate.submitData(it)
                if (shouldScrollToTop) {
                    (viewById(
                        R.id.recyclerTrainings, this@LanviLiaScreen
                    ) as RecyclerView).scrollToPosition(0)
                    // The flag is cleared so that later page loads keep the user's scroll
                    // position.
                    shouldScrollToTop = false
                }
            }
        }
        collectDataViewModel(viewModel)
    }

    override val viewModel by viewModels<LanviLiaScreenDataViewModel>()
    /**
     * The adapter is created lazily, so the view model it wraps is first touched in onViewCreated
     * rather than when the screen is constructed.
     */
    private val adapterDelegate by lazy {
        LanviLiaAdapter(
            viewModel.dataSource
        )
    }
    private var shouldScrollToTop: Boolean = false
}
