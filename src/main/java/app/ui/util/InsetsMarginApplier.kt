/*
 * Window-insets callback that repositions a view under the status bar. It ignores the initial
 * padding and margin it is given.
 */
package app.ui.util

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat

// Places the view below the status bar and applies the margin to its top and sides.
class InsetsMarginApplier(private val margin: Int) : (View, WindowInsetsCompat, Rect, Rect) -> WindowInsetsCompat {
    override fun invoke(view: View,
                        windowInsets: WindowInsetsCompat,
                        initialPadding: Rect,
                        initialMargin: Rect): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
        // Throws ClassCastException if the parent's params lack margins.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        // Example: a 24 px status bar with margin 10 gives topMargin 34 and side margins 10. The
        // bottom margin is untouched.
        params.topMargin = insets.top + margin
        params.leftMargin = margin
        params.rightMargin = margin
        // Reassigning the params requests a new layout.
        view.layoutParams = params
        // Insets are returned unconsumed so other views still receive them.
        return windowInsets
    }
}
