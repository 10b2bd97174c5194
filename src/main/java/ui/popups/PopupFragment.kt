/*
 * Base for popup fragments shown over a parent fragment. When the view is created, the root fades
 * in while the layoutContent child scales up from half size. If dismissOnClick is set, a tap
 * outside the content or back navigation closes the popup: it fades out and is removed from the
 * parent fragment manager. Errors from processException go to an ErrorHandler built on the root
 * view, and loading states are ignored. A popup restored from saved state removes itself unless
 * keepOnRestore is true.
 */
package ui.popups

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import app.data.LoadingState
import app.ui.util.fadeIn
import app.ui.util.fadeOut
import com.diya.pochatok.R
import com.synoza.api.ApiException
import errors.ErrorHandler
import ui.base.DataFragment

abstract class PopupFragment<T : Any>(
    @LayoutRes resId: Int,
    private val dismissOnClick: Boolean,
    private val keepOnRestore: Boolean
) : DataFragment<T>(resId) {

    private val animDurationMs = 300L

    private var contentView2: View? = null
    protected var errorHandler: ErrorHandler? = null

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A popup recreated from saved state is removed right away unless it is kept on restore
        if (!keepOnRestore && savedInstanceState != null) {
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }

    protected fun animateClose(onClose: (() -> Unit)?) {
        requireView().fadeOut(animDurationMs) {
            // Removal waits until the lifecycle is at least STARTED, so a close requested while
            // stopped commits only once the fragment starts again; onClose runs after the commit
            // is requested.
            lifecycleScope.launchWhenStarted {
                parentFragmentManager.beginTransaction().remove(this@PopupFragment).commit()
                onClose?.invoke()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both hold references into the view hierarchy, so they are cleared once that view is
        // destroyed.
        contentView2 = null
        errorHandler = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The root view must be a ViewGroup, or this cast throws.
        errorHandler = ErrorHandler(view as ViewGroup)
        view.setOnClickListener {
            if (dismissOnClick) {
                animateClose(null)
            }
        }

        contentView2 = view.findViewById(R.id.layoutContent)
        // The content consumes its own taps, so they never reach the root listener and never
        // dismiss the popup.
        contentView2?.setOnClickListener(NoOpClickListener())

        view.visibility = View.INVISIBLE
        view.fadeIn(animDurationMs)
        contentView2?.apply {
            // The content scales from 0.5 to 1 over 300 ms, and the 1.5 overshoot tension carries
            // it briefly past full size before it settles.
            scaleX = 0.5f
            scaleY = 0.5f
            animate()
                .setDuration(animDurationMs)
                .setInterpolator(OvershootInterpolator(1.5f))
                .scaleX(1f)
                .scaleY(1f)
        }
    }

    /**
     * Final and empty, so subclasses cannot hide content through this hook.
     */
    final override fun hideContent() {}

    /**
     * Back navigation closes only popups that allow dismissal; for the others it does nothing.
     */
    final override fun navigateBack() {
        if (dismissOnClick) {
            animateClose(null)
        }
    }

    override suspend fun processLoadings(loadings: Map<Enum<*>, LoadingState>) {
        // do nothing
    }

    override suspend fun processException(action: Enum<*>, error: ApiException?) {
        // Null errors are ignored, and an error is shown only while a view exists, because
        // errorHandler is null otherwise.
        if (error != null) errorHandler?.showError(action, error)
    }


    private class NoOpClickListener : View.OnClickListener {
        override fun onClick(view:View) = Unit
    }

    companion object {
        private const val NO_VALUE: Int = 0
    }
}
