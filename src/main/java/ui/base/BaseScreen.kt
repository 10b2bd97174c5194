package ui.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import app.data.ActionViewModel
import app.data.LoadingState
import com.diya.pochatok.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.synoza.api.ApiException
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.alert.AlertView
import ui.popups.PopupFragment

/**
 * A screen of the navigation graph: a DataFragment that is the host of its child fragments'
 * errors and loadings, and shows errors as alerts on top of itself or as dialogs.
 */
abstract class BaseScreen<T : Any>(layoutResId: Int) : DataFragment<T>(layoutResId) {

    /** The alert shown now, until it leaves the window. */
    var activeAlert: AlertView? = null

    /** Puts alerts on top of this screen's view while it exists. */
    var alertBuilder: AlertBuilder? = null

    /** Where a screen's messages are shown (MessageHost): this screen while it is added. */
    val messageHost: BaseScreen<*>? get() = if (isAdded) this else null

    fun apiService() = ActionViewModel.getRepository()

    class AlertBuilder(private val root: ViewGroup) {
        fun createAlert(message: String, @ColorRes colorRes: Int, duration: Long): AlertView {
            val alert = AlertView(root.context)
            alert.text = message
            alert.setBackgroundResource(colorRes)
            alert.autoDismissMillis = duration
            root.addView(alert, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
            return alert
        }

        /** A message that something went well, as screens show after a request succeeds. */
        fun show(message: String) = createAlert(message, R.color.alert_success, ALERT_DURATION)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alertBuilder = AlertBuilder(view as FrameLayout)
        // The same id on every view of the screen, so its popups come back into a recreated view.
        if (view.id == View.NO_ID) view.id = R.id.screenRoot
    }

    override fun onDestroyView() {
        super.onDestroyView()
        alertBuilder = null
        activeAlert = null
    }

    /** An action's error: shown, then consumed so it is not shown again. */
    open suspend fun handleApiException(step: Enum<*>?, e: ApiException?) {
        if (e != null) {
            handleError(e, onRetry = e.retry)
            e.consume?.invoke()
        }
    }

    fun handleError(
        e: ApiException,
        showError: Boolean = true,
        useSnackbar: Boolean = true,
        alertDuration: Long = ALERT_DURATION,
        onRetry: (() -> Unit)? = null,
    ) = ApiErrorHandler(e, this, showError, useSnackbar, alertDuration, onRetry).handle()

    fun showAlert(
        message: String,
        cancelable: Boolean,
        dismissLabel: String? = null,
        actionLabel: String? = null,
        onAction: (() -> Unit)? = null,
    ) {
        val builder = MaterialAlertDialogBuilder(requireContext())
            .setMessage(message)
            .setCancelable(cancelable)
        if (actionLabel != null) builder.setPositiveButton(actionLabel) { _, _ -> onAction?.invoke() }
        if (dismissLabel != null) builder.setNegativeButton(dismissLabel, null)
        builder.show()
    }

    /**
     * A message in a dialog with a button for each label given (Close when none is), each closing
     * it and running its action; [cancelable] lets back or a tap outside close it too.
     */
    fun showMessage(
        message: String,
        cancelable: Boolean = true,
        negativeLabel: String? = null,
        onNegative: (() -> Unit)? = null,
        positiveLabel: String? = null,
        onPositive: (() -> Unit)? = null,
    ) {
        val builder = MaterialAlertDialogBuilder(requireContext()).setMessage(message).setCancelable(cancelable)
        if (positiveLabel != null) builder.setPositiveButton(positiveLabel) { _, _ -> onPositive?.invoke() }
        val negative = negativeLabel ?: if (positiveLabel == null) getString(R.string.common_close) else null
        if (negative != null) builder.setNegativeButton(negative) { _, _ -> onNegative?.invoke() }
        builder.show()
    }

    /**
     * Shows [popup] over this screen, as a child fragment on top of the screen's root view, once
     * the screen is resumed; the popup's own host is then this screen.
     */
    fun showPopup(popup: PopupFragment<*>) {
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            childFragmentManager.beginTransaction()
                .add(requireView().id, popup, popup::class.simpleName)
                .commit()
        }
    }

    /**
     * Runs [block]; if it takes longer than [showDelay] ms, [show] shows a progress (the screen's
     * indicator by default), and [hide] hides it when the block ends, however it ends.
     */
    suspend fun <T> runWithProgress(
        showDelay: Long = 500,
        show: () -> Unit = { progressIndicator?.visibility = View.VISIBLE },
        hide: () -> Unit = { progressIndicator?.visibility = View.GONE },
        block: suspend () -> T,
    ): T = coroutineScope {
        val showJob = launch {
            delay(showDelay)
            show()
        }
        try {
            block()
        } finally {
            showJob.cancel()
            hide()
        }
    }

    // A screen is the host of its children's errors and loadings, so they stop here.
    override suspend fun processException(actionId: Enum<*>, apiException: ApiException?) {
        handleApiException(actionId, apiException)
    }

    override suspend fun processLoadings(loadings: Map<Enum<*>, LoadingState>) {}

    companion object {
        const val ALERT_DURATION = 5000L

        /** The session is no longer valid: sign out and start again. */
        fun handleAuthFailure(fragment: BaseScreen<*>) {
            fragment.navigateToLaunchScreen()
        }
    }
}
