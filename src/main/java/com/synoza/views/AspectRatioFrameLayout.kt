/*
 * A frame layout that derives one side from the other by a fixed ratio, read from a styled
 * attribute of the form axis,width:height. With axis H, or anything but W, the height becomes the
 * given width divided by the ratio. With W, the width becomes the given height times the ratio. In
 * both cases the other measure spec is passed through unchanged.
 */
package com.synoza.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import resources.Styleables
import kotlin.math.roundToInt

class AspectRatioFrameLayout : FrameLayout {
    var ratioAxis = 1
    var aspectRatio = 0f

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0) {
        context.obtainStyledAttributes(attrs, Styleables.AspectRatioFrameLayout, 0, 0).run {
            // Attribute format: "<W|H>,<width>:<height>"
            getString(0)?.let { attr ->
                val (sAxis, sRatio) = attr.split(",")
                ratioAxis = when (sAxis) {
                    "W" -> WRAP_HORIZONTALLY
                    "H" -> FILL_HORIZONTALLY
                    else -> FILL_HORIZONTALLY
                }
                val (sW, sH) = sRatio.split(":")
                // For "H,4:3" the ratio is 1.333, so a width of 1200 px gives a height of 900 px.
                aspectRatio = sW.toFloat() / sH.toFloat()
            }
            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratioAxis == FILL_HORIZONTALLY) {
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(widthMeasureSpec).div(aspectRatio)
                        .roundToInt(),
                    MeasureSpec.EXACTLY
                )
            )
        } else {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(heightMeasureSpec).times(aspectRatio).
                        roundToInt(), MeasureSpec.EXACTLY
                ),
                heightMeasureSpec
            )
        }
    }

    companion object {
        private const val WRAP_HORIZONTALLY = 0
        private const val FILL_HORIZONTALLY = 1
    }
}
