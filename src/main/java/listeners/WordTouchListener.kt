package listeners

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import com.synoza.ui.training.TrainingScreen

/**
 * The training word's touches: the gesture detector drags the word, and when the finger lifts (or
 * the gesture is taken away) the word is released, to fall into a zone or scroll on.
 */
class WordTouchListener(
    private val screen: TrainingScreen,
    private val gestureDetector: GestureDetectorCompat,
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            screen.onWordReleased()
        }
        return true
    }
}
