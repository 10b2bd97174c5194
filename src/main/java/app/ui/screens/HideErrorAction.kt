/*
 * Clears the fragment's exception view by passing null and 0 to showError, then runs the supplied
 * callback.
 */
package app.ui.screens

import com.synoza.views.ExceptionLoadingView

class HideErrorAction(
    private val fragment: VideoPlayerNewFragment,
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke(): Unit {
        ExceptionLoadingView.showError(fragment.errorViews().exceptionView, null, 0)
        callback()
    }
}
