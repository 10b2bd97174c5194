package exercisehelpers

import android.graphics.Rect
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

/**
 * Keeps a typed answer's buttons above the soft keyboard: the view's bottom padding follows the
 * keyboard's height while [fragment] has a view.
 */
class KeyboardInsetsListener(private val fragment: Fragment) : (View, WindowInsetsCompat, Rect, Rect) -> WindowInsetsCompat {
    override fun invoke(view: View, insets: WindowInsetsCompat, padding: Rect, margins: Rect): WindowInsetsCompat {
        if (fragment.view != null) {
            val keyboard = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            view.setPadding(padding.left, padding.top, padding.right, padding.bottom + keyboard)
        }
        return insets
    }
}
