/*
 * Base for screens hosted in MainActivity. It adds or removes a loading overlay according to the
 * user's subject flag, runs a delayed action tied to the view lifecycle, and reacts to API and
 * large-reward events, marking each event handled afterwards.
 */
package ui.base

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.events.ApiEvents
import dialogs.LargeRewardDialog
import app.ui.util.removeFromParent
import app.ui.widgets.LoadingOverlayView
import app.util2.EventStateFlow
import com.diya.pochatok.R
import com.synoza.api.ApiException
import com.synoza.models.LargeReward
import com.synoza.models.UserInfo
import com.synoza.ui.MainActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class ScreenFragment<T> : BaseFragment() {

    var loadingOverlay: LoadingOverlayView? = null
    /**
     * Throws if the host activity is not a MainActivity.
     */
    val containerScreen get() = activity as MainActivity

    /**
     * Keeps at most one overlay in view. An existing overlay is reused only if its parent is this
     * view; otherwise it is forgotten. An overlay is added when the flag is enabled and there is
     * none, and removed when the flag is disabled and one exists.
     */
    protected fun updateSubjectUserInfoViews(view: View, userInfo: UserInfo) {
        val existLoading = loadingOverlay?.takeIf { it.parent === view }
        if (existLoading == null) loadingOverlay = null
        if (existLoading == null && userInfo.subject.enabled) {
            val root = view as FrameLayout
            val newLoading = LoadingOverlayView(requireContext())
            newLoading.visibility = View.INVISIBLE

            // Inserted just above layoutContent; for example, content at index 0 puts the overlay
            // at 1. If layoutContent is not a direct child, indexOfChild gives -1 and the index
            // becomes 0.
            val index = root.indexOfChild(root.findViewById(R.id.layoutContent)) + 1
            root.addView(
                newLoading,
                index,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    gravity = Gravity.END
                }
            )
            val content = requireView().findViewById<View>(R.id.layoutContent)!!
            // Shown at once only if the content is already fully revealed, meaning visible with
            // alpha 1; otherwise it stays INVISIBLE.
            if (content.isVisible && content.alpha == 1f) {
                newLoading.visibility = View.VISIBLE
            }
            loadingOverlay = newLoading
        } else if (existLoading != null && !userInfo.subject.enabled) {
            existLoading.removeFromParent()
            this.loadingOverlay = null
        }
    }

    /**
     * The job runs in the view lifecycle scope, so it ends with the view. It waits startDelay plus
     * period milliseconds, then suspends until the fragment is at least STARTED before acting. The
     * returned Job lets the caller cancel it before it fires.
     */
    protected fun loadWithProgressDeprecated(startDelay: Long, period: Long, action: (() -> Unit)?): Job {
        var progressShownAt = 0L
        val progressJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(startDelay + period)
            whenStarted {
                if (action == null) {
                    // Only requires the host to be MainActivity
                    containerScreen
                } else {
                    action()
                }
            }
            progressShownAt = System.currentTimeMillis()
        }
        return progressJob
    }

    protected suspend fun onApiEvent(event: EventStateFlow.Event<Pair<ApiEvents.Type, ApiException>>) {
        // Dispatches on the enum ordinal of the event type; ordinals other than 0 and 1 do
        // nothing, but the event is still marked handled.
        when (event.value.first.ordinal) {
            0 -> handleDefaultApiEvent()
            1 -> {
                val exception = event.value.second
                showMessageDialog(
                    exception.errorMessage ?: "",
                    false,
                    buttonText = getString(R.string.common_update_app),
                    onButtonClick = { openStorePage() }
                )
            }
        }
        event.onHandled()
    }

    protected suspend fun onLargeRewardEvent(event: EventStateFlow.Event<LargeReward>) {
        // The dialog is created with the view lifecycle, and then the event is marked handled.
        LargeRewardDialog(requireContext(), viewLifecycleOwner.lifecycle, event.value, null)
        event.onHandled()
    }
}
