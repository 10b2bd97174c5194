/*
 * An image view that, when its height isn't fixed exactly, sizes its height from the measured
 * width and the drawable's aspect ratio.
 */
package com.synoza.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ortiz.touchview.TouchImageView
import kotlin.math.roundToInt

class MyTouchImageView(context: Context, attr: AttributeSet?) : TouchImageView(context, attr, 0) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            return
        }
        val drawable = getDrawable() ?: return
        val imageWidth = drawable.intrinsicWidth
        val imageHeight = drawable.intrinsicHeight
        // For a 400x200 drawable the ratio is 2, so a measured width of 300 gives a height of 150.
        val ratio = imageWidth.toFloat() / imageHeight
        val width = getMeasuredWidth()
        val height = (width / ratio).roundToInt()
        setMeasuredDimension(width, height)
    }
}
