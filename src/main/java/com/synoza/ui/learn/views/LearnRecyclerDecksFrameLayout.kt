/*
 * FrameLayout that clips its own drawing to a rectangle whose bottom corners are rounded by a
 * dimension resource and whose top corners stay square. onSizeChanged stores the view size in
 * bounds, and onDraw rebuilds the clip path from it each time before drawing.
 */
package com.synoza.ui.learn.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.diya.pochatok.R

class LearnRecyclerDecksFrameLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0, 0) {

    private val cornerRadii = with(context.resources) {
        val bottomCornersRad = getDimension(R.dimen.learn_recycler_decks_bottom_corners)
        // Radii are x,y pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // last four values round the bottom corners.
        floatArrayOf(0f, 0f, 0f, 0f, bottomCornersRad, bottomCornersRad, bottomCornersRad, bottomCornersRad)
    }
    private val clipPath = Path()
    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        clipPath.reset()
        clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW)
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
    }
}
