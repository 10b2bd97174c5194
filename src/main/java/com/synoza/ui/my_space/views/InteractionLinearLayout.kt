package com.synoza.ui.my_space.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/**
 * A LinearLayout whose children can be kept from taking touches all at once, without changing
 * their own enabled states; a scrolling parent still scrolls it.
 */
class InteractionLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var interactionEnabled = true

    fun setInteractionEnabled(enabled: Boolean) {
        interactionEnabled = enabled
    }

    // Taken here and not handled, so no child sees the touch.
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        !interactionEnabled || super.onInterceptTouchEvent(ev)
}
