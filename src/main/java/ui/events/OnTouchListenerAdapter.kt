package ui.events

import android.view.MotionEvent
import android.view.View

/**
 * A touch function as a View.OnTouchListener; its result says whether the touch was consumed.
 */
class OnTouchListenerAdapter(
    private val listener: (View, MotionEvent) -> Boolean
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean = listener(v, event)
}
