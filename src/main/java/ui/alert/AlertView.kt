/*
 * A text view that slides in from above its own height while fading in, and can schedule itself to
 * slide back out and leave its parent. On attach it pads its top by the status bar inset. It
 * starts the entry animation at once if it already has a valid layout, or else after its first
 * layout pass. The same runnable serves both the timed dismissal and a manual animateOut call, so
 * either path cancels the other.
 */
package ui.alert

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.ui.util.removeFromParent
import app.ui.util.setOnApplyWindowInsetsListener
import com.diya.pochatok.R

public class AlertView(
    context: Context,
) : AppCompatTextView(ContextThemeWrapper(context, R.style.AlertView), null, 0) {

    /**
     * Zero disables auto-dismissal; the value is read only when the view attaches, so changing it
     * afterwards does not affect an already posted dismissal.
     */
    public var autoDismissMillis: Long = 5000L

    /**
     * Kept as one instance so removeCallbacks in animateOut can cancel exactly the runnable that
     * was posted.
     */
    private val dismissRunnable: Runnable = Runnable {
        animateOut()
    }

    public fun animateOut() {
        // Cancels the pending timer so a manual dismissal is not followed by a second one.
        removeCallbacks(dismissRunnable)
        animate()
            .setDuration(300L)
            .translationY(-height.toFloat())
            .alpha(0f)
            .withEndAction {
                // The view may already have been detached during the 300 ms animation.
                if (isAttachedToWindow) {
                    removeFromParent()
                }
            }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setOnApplyWindowInsetsListener(InsetsPadding)
        // animateIn starts from -height, so it needs a real height; before layout the height would
        // be 0 and the view would only fade in.
        if (isLaidOut && !isLayoutRequested) {
            if (autoDismissMillis != 0L) {
                postDelayed(dismissRunnable, autoDismissMillis)
            }
            animateIn(this)
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Removes itself first so later layout passes do not post the dismissal again
                    // or restart the entry animation.
                    view.removeOnLayoutChangeListener(this)
                    if (autoDismissMillis != 0L) {
                        postDelayed(dismissRunnable, autoDismissMillis)
                    }
                    animateIn(this@AlertView)
                }
            })
        }
    }

    /**
     * Ignores the padding and margin rects, sets the top padding to the status bar's top inset,
     * and returns the insets unchanged.
     */
    private object InsetsPadding : (View, WindowInsetsCompat, Rect, Rect) -> WindowInsetsCompat {
        override fun invoke(
            view: View,
            insets: WindowInsetsCompat,
            padding: Rect,
            margin: Rect
        ): WindowInsetsCompat {
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            view.updatePadding(top = systemInsets.top)
            return insets
        }
    }

    public companion object {

        public const val defaultFlags: Int = 0

        /**
         * The mirror of animateOut: it places the view one height above its spot at alpha 0, then
         * animates to 0 and 1 over 300 ms.
         */
        private fun animateIn(view: AlertView) {
            view.translationY = -view.height.toFloat()
            view.alpha = 0f
            view.animate()
                .setDuration(300L)
                .translationY(0f)
                .alpha(1f)
        }
    }
}
