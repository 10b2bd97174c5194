/*
 * Connects an ActionViewModel to the UI. collectActionViewModel starts two coroutines on the view
 * lifecycle scope, which run only while the view is at least started. One receives result maps and
 * the other receives loading-state maps. Each map goes through an overridable handle step and then
 * a process step. By default, the process step forwards to the fragment returned by
 * findHostFragment.
 */
package ui.base

import app.data.ActionViewModel
import app.data.LoadingState
import logging.JsonStreamHelper.log
import app.ui.util.FragmentUtils.findHostFragment
import app.util.collectFlow
import androidx.lifecycle.lifecycleScope
import com.synoza.api.ApiException

abstract class ActionFragment(contentLayoutId: Int) : BaseFragment(contentLayoutId) {

    fun collectActionViewModel(viewModel: ActionViewModel) {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.results.collectFlow {
                log(this@ActionFragment::class.simpleName + ".collect.exceptions: $it")
                handleExceptions(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.loadingStates.collectFlow {
                log(this@ActionFragment::class.simpleName + ".collect.loadings: $it")
                handleLoadings(it)
            }
        }
    }

    /**
     * Calls processException once for each entry, in the map's iteration order, so an empty map
     * does nothing.
     */
    open suspend fun handleExceptions(exceptions: Map<Enum<*>, ApiException?>) {
        for (exception in exceptions) {
            processException(exception.key, exception.value)
        }
    }

    open suspend fun handleLoadings(loadings: Map<Enum<*>, LoadingState>) {
        processLoadings(loadings)
    }

    open suspend fun processLoadings(loadings: Map<Enum<*>, LoadingState>) {
        findHostFragment(this).processLoadings(loadings)
    }

    open suspend fun processException(actionId: Enum<*>, apiException: ApiException?) {
        findHostFragment(this).processException(actionId, apiException)
    }
}
