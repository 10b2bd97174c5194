package app.ui.screens

class HideErrorAction(
    private val fragment: VideoPlayerNewFragment,
    private val callback: () -> Unit,
) : () -> Unit {
    /**
     * Clears the error in exceptionView before running the callback.
     */
    override fun invoke(): Unit {
        fragment.errorViews().exceptionView.showError(null)
        callback()
    }
}
