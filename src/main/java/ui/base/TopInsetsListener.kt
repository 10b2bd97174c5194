/*
 * Window-insets callback that sets a view's top margin to the status bar height.
 */
package ui.base

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

/**
 * Apply inset to top.
 */
object TopInsetsListener : Function4<View, WindowInsetsCompat, Rect, Rect, WindowInsetsCompat> {
    override fun invoke(
        view: View,
        windowInsets: WindowInsetsCompat,
        initialPadding: Rect,
        initialMargin: Rect
    ): WindowInsetsCompat {
        val insets: Insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
        // The initial padding and margin are ignored, so any top margin from the layout is
        // replaced rather than added to.
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = insets.top
        }

        return windowInsets
    }
}
