package app.insets

import android.graphics.Rect
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Hands each insets dispatch to [listener] together with the view's padding and margins as they
 * were before any insets were applied, so the listener can add the insets to those values again
 * on every dispatch instead of to its own earlier result.
 */
class InsetsListener(
    private val listener: (v: View, insets: WindowInsetsCompat, padding: Rect, margins: Rect) -> WindowInsetsCompat,
    private val initialMargins: Rect,
    private val initialPadding: Rect,
) : OnApplyWindowInsetsListener {

    // Copies are passed, so a listener that changes them does not change the values kept here.
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        listener(view, insets, Rect(initialPadding), Rect(initialMargins))
}
