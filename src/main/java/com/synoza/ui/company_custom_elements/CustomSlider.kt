/*
 * A Material slider that first draws itself normally and then writes a whole-number label for each
 * step from valueFrom to valueTo. Both paints use the same size, centered alignment and company
 * font. The highlight paint uses the primary color and marks the label picked by the current
 * value.
 */
package com.synoza.ui.company_custom_elements

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import app.helpers.AppPreferences
import app.ui.util.getColorCompat
import common.FragmentBindingUtils
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.slider.Slider as ValueSlider
import com.diya.pochatok.R

class CustomSlider(context: Context, attrs: AttributeSet?) : ValueSlider(context, attrs, 0) {
    val normalPaint = Paint().apply {
        color = Color.BLACK
        textSize = 50f
        textAlign = Paint.Align.CENTER
        typeface = ResourcesCompat.getFont(context, FragmentBindingUtils.getFontResource(AppPreferences.companyFont))
    }
    val highlightPaint = Paint().apply {
        color = this@CustomSlider.getColorCompat(R.color.colorPrimary)
        textSize = 50f
        textAlign = Paint.Align.CENTER
        typeface = ResourcesCompat.getFont(context, FragmentBindingUtils.getFontResource(AppPreferences.companyFont))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val numberOfSteps = ((valueTo - valueFrom) / stepSize).toInt()
        // Integer division, so a 500 px wide slider with 5 steps puts its labels 90 px apart.
        val spaceBetweenItems = width / numberOfSteps - 10

        // Draws a label for each step; the label whose 1-based position equals the value is highlighted
        for (index in 0..numberOfSteps) {
            // Labels start 45 px right of the left padding, so with 90 px spacing index 2 lands at
            // paddingLeft + 225.
            val x = index * spaceBetweenItems + (paddingLeft + 45)
            canvas.drawText(
                (valueFrom + index * stepSize).toInt().toString(),
                x.toFloat(),
                (height / 2 - 70).toFloat(),
                if ((index+1).toFloat() == value) {
                    highlightPaint
                } else {
                    normalPaint
                }
            )
        }
    }
}
