package app.ui.animation

import android.view.MotionEvent
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.synoza.databinding.ScreenLeadersBinding

/**
 * A touch listener that animates a screen's header, chosen by kind, as AnimatorUpdateHandler
 * dispatches on its kind; target must be the type that kind expects. Returns false, so the touched
 * view still handles every event (a text field takes focus and shows the keyboard).
 */
class TouchAnimationListener(
    private val kind: Int,
    private val target: Any
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (kind) {
            // Leaders search field: lifting the finger collapses the header (the app bar around
            // collapsingToolbarLayout), so the list keeps its room above the keyboard.
            1 -> if (event.actionMasked == MotionEvent.ACTION_UP) {
                val binding = target as ScreenLeadersBinding
                (binding.collapsingToolbarLayout.parent as? AppBarLayout)?.setExpanded(false, true)
            }
        }
        return false
    }
}
