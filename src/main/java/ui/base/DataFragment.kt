/*
 * Base fragment that loads data through a DataViewModel and shows it, along with a progress
 * indicator and an error view. onViewCreated finds those two views in the layout or builds them,
 * resets loadCount and may ask the model to refresh. collectDataViewModel then collects the
 * model's data flow and passes each non-null value to drawData. Loading and error updates for the
 * LOAD_DATA key go to this class's own views, and other keys go to processLoadings and
 * processException. loadCount counts draws since the view was created, and it decides first-draw
 * behaviour: waiting for layout, revealing the content and calling onLoadFailed.
 */
package ui.base

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.data.DataViewModel
import app.data.LoadingState
import logging.JsonStreamHelper.log as logMessage
import app.ui.util.awaitLayout
import app.ui.util.awaitPreDraw
import app.ui.util.fadeIn
import app.util.dimenPx
import com.diya.pochatok.R
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.synoza.api.ApiException
import com.synoza.ui.edit_profile.EditProfileScreen
import com.synoza.views.ExceptionLoadingView
import kotlinx.coroutines.flow.collectLatest

abstract class DataFragment<T : Any>(layoutResId: Int) : ActionFragment(layoutResId) {

    /**
     * Defaults to null, and then onViewCreated skips the refresh; subclasses override it to supply
     * their model.
     */
    open val viewModel: DataViewModel<T>? by lazy<DataViewModel<T>?> { null }

    var progressIndicator: CircularProgressIndicator? = null

    var contentView: View? = null

    var exceptionView: ExceptionLoadingView? = null

    /**
     * Last value drawn, passed as oldData on the next emission; onDestroyView does not clear it,
     * so it outlives a view recreation.
     */
    var data: T? = null

    /**
     * Non-null emissions drawn since the view was created; 0 means nothing has been drawn yet.
     */
    var loadCount: Int = 0

    /** Set by screens whose content appears at once instead of fading in. */
    open val skipContentFade: Boolean = false

    /** Called when the first load fails, with nothing drawn yet. */
    open fun onLoadFailed() {}

    /** Changes animate only over content already drawn; the first draw shows at once. */
    fun canAnimate() = loadCount > 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentView = view.findViewById(R.id.layoutContent)
        // The root view must be a FrameLayout, or this cast throws.
        val root = view as FrameLayout
        progressIndicator = root.findViewById(R.id.dataProgressIndicator)
        exceptionView = root.findViewById(R.id.dataExceptionLoadingView)

        // Layouts without their own indicator and error view get them added here
        if (progressIndicator == null || exceptionView == null) {
            val container = FrameLayout(requireContext())
            val indicator = CircularProgressIndicator(
                ContextThemeWrapper(requireContext(), R.style.AppTheme_LoadingIndicator), null
            )
            container.addView(
                indicator,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER
                }
            )
            val errorView = ExceptionLoadingView(requireContext(), null)
            container.addView(
                errorView,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    marginStart = dimenPx(R.dimen.screen_horizontal_padding, this@DataFragment)
                    marginEnd = dimenPx(R.dimen.screen_horizontal_padding, this@DataFragment)
                }
            )
            root.addView(
                container,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER_VERTICAL
                }
            )
            // Both stay hidden until a loading state or an error arrives.
            indicator.visibility = View.GONE
            errorView.visibility = View.GONE
            progressIndicator = indicator
            exceptionView = errorView
        }
        // Reset so that a recreated view counts as not yet drawn.
        loadCount = 0

        if (refreshOnViewCreated()) {
            viewModel?.refresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        contentView = null
        progressIndicator = null
        exceptionView = null
    }

    /**
     * The LOAD_DATA entry goes to showLoadError even when it is null; each remaining key goes to
     * processException in turn.
     */
    override suspend fun handleExceptions(exceptions: Map<Enum<*>, ApiException?>) {
        showLoadError(exceptions[DataViewModel.Key.LOAD_DATA])
        for ((key, exception) in exceptions.minus(DataViewModel.Key.LOAD_DATA)) {
            processException(key, exception)
        }
    }

    override suspend fun handleLoadings(loadings: Map<Enum<*>, LoadingState>) {
        val state = loadings[DataViewModel.Key.LOAD_DATA]
        // A missing LOAD_DATA entry also hides the indicator.
        progressIndicator?.isVisible = state == LoadingState.SHOW_LOADING
        processLoadings(loadings.minus(DataViewModel.Key.LOAD_DATA))
    }

    /**
     * Call this only after onViewCreated, since it uses viewLifecycleOwner and requireView.
     * collectLatest cancels a drawData that is still suspended when a newer value arrives, and in
     * that case neither data nor loadCount is updated. Null emissions are only logged, so the
     * previous content stays on screen.
     */
    fun collectDataViewModel(viewModel: DataViewModel<T>) {
        collectActionViewModel(viewModel)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.dataFlow.collectLatest { data ->
                logMessage("${this@DataFragment::class.simpleName}.collect.data: ${if (data == null) "null" else "data"}")
                if (data != null) {
                    // Before the first draw wait until a pending layout of the view is done
                    if (loadCount == 0 && !ViewCompat.isLaidOut(requireView()) && requireView().isLayoutRequested) {
                        requireView().awaitLayout()
                        requireView().awaitPreDraw()
                    }
                    // data is assigned after drawData so the override receives the previous value,
                    // and loadCount is still 0 during the first call.
                    drawData(this@DataFragment.data, data)
                    this@DataFragment.data = data
                    loadCount += 1
                }
            }
        }
    }

    /**
     * Reveals the content on the first draw only; overrides should call super to keep that.
     */
    open suspend fun drawData(oldData: T?, newData: T) {
        if (loadCount == 0) {
            hideContent()
        }
    }

    // Reveals the content view, fading it in unless the fade is skipped
    open fun hideContent() {
        if (!skipContentFade) {
            contentView?.fadeIn()
        } else {
            contentView?.visibility = View.VISIBLE
        }
    }

    /**
     * True once something has been drawn and the lifecycle is at least STARTED.
     */
    fun isDataReadyAndStarted(): Boolean =
        loadCount > 0 && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    open fun refreshOnViewCreated(): Boolean = this is EditProfileScreen

    /**
     * onLoadFailed runs only for a non-null error before the first draw; later errors only update
     * the error view.
     */
    open suspend fun showLoadError(exception: ApiException?) {
        exceptionView?.let { ExceptionLoadingView.showError(it, exception, 6) }
        if (loadCount == 0 && exception != null) {
            onLoadFailed()
        }
    }
}
