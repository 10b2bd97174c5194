package widgets

import android.view.MotionEvent
import android.view.View
import com.ortiz.touchview.TouchImageView
import com.synoza.views.GlideImageView

/**
 * Touch listener of a GlideImageView's touch image. While two fingers are down (a pinch) or the
 * image is zoomed, the nested scroll view around it may not take the gesture; on lifting the last
 * finger it may again. Returns false, so the image view still handles every event itself.
 */
class TouchModeHandler(private val imageView: GlideImageView) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val scrollParent = imageView.scrollParent ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                scrollParent.requestDisallowInterceptTouchEvent(false)
            else ->
                scrollParent.requestDisallowInterceptTouchEvent(
                    event.pointerCount > 1 || (v as? TouchImageView)?.isZoomed == true
                )
        }
        return false
    }
}
