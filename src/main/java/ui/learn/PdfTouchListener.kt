package ui.learn

import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

/**
 * Pinch zoom of a PDF's pages: two fingers scale the touched page between 1x and 4x. A one-finger
 * touch is left to the list, which scrolls.
 */
internal class PdfTouchListener : View.OnTouchListener {
    private var page: View? = null
    private var detector: ScaleGestureDetector? = null

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (page !== view) {
            page = view
            detector = ScaleGestureDetector(view.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(gesture: ScaleGestureDetector): Boolean {
                    val scale = (view.scaleX * gesture.scaleFactor).coerceIn(1f, 4f)
                    view.scaleX = scale
                    view.scaleY = scale
                    return true
                }
            })
        }
        detector?.onTouchEvent(event)
        return event.pointerCount > 1
    }
}
