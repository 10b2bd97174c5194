/*
 * Base for full-screen dialogs that inflate, animate in and show themselves from the constructor,
 * so creating an instance displays it. Subclasses supply the view to scale in through
 * getDialogContent. dismissWithAction fades out the root content and cancels the dialog. Only
 * while the lifecycle is at least CREATED does it then run the action and the onDismissed hook. A
 * coroutine in the lifecycle's scope dismisses the dialog when that scope is cancelled.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.OvershootInterpolator
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.ui.util.fadeIn
import app.ui.util.fadeOut
import com.diya.pochatok.R
import kotlinx.coroutines.awaitCancellation

abstract class BaseDialog(
    context: Context,
    private val lifecycle: Lifecycle,
    @LayoutRes layoutId: Int,
    private val cancelable: Boolean
) : Dialog(context, R.style.AppTheme_Dialog) {

    /**
     * Lazy, so the window's root content view is looked up only after setContentView has run in
     * init.
     */
    private val contentView by lazy {
        window?.decorView?.findViewById<View>(android.R.id.content)!!
    }

    val animationDuration: Long = 300

    init {
        setContentView(layoutId)
        setCancelable(cancelable)
        window?.apply {
            setLayout(MATCH_PARENT, MATCH_PARENT)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
        if (cancelable) {
            // Taps on the root area that no child view consumes dismiss the dialog.
            contentView.setOnClickListener { dismissWithAction(null) }
        }

        // Starts hidden so that fadeIn animates up from invisible.
        contentView.visibility = View.INVISIBLE
        contentView.fadeIn(animationDuration)

        // Called from the base constructor before subclass initializers run, so overrides may only
        // use views already inflated by setContentView.
        val dialogContent = getDialogContent()
        animateContentIn(dialogContent)

        super.show()

        // Dismiss the dialog once the lifecycle's scope gets cancelled.
        lifecycle.coroutineScope.launchWhenCreated {
            try {
                awaitCancellation()
            } finally {
                dismissWithAction(null)
            }
        }
    }

    protected abstract fun getDialogContent(): View

    protected open fun onContentCreated(content: View) {
    }

    protected open fun animateContentIn(content: View?) {
        content ?: return

        content.scaleX = 0.5f
        content.scaleY = 0.5f
        content.animate()
            .setDuration(animationDuration)
            .setInterpolator(OvershootInterpolator(1.5f))
            .scaleX(1f)
            .scaleY(1f)
    }

    fun dismissWithAction(action: (() -> Unit)?) {
        contentView.fadeOut(animationDuration) {
            cancel()
            // Guards the action and onDismissed so neither runs against an owner that has already
            // been destroyed.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                action?.invoke()
                onDismissed()
            }
        }
        onContentCreated(getDialogContent())
    }

    protected open fun onDismissed() {
    }

    /**
     * When not cancelable, back presses are swallowed and the dialog stays open.
     */
    override fun onBackPressed() {
        if (cancelable) {
            dismissWithAction(null)
        }
    }
}
