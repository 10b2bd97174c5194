/*
 * A text view that uses the font chosen from preferences and doubles its text size while its text
 * contains a character in the range U+0621 to U+064A, halving it again when such text is replaced.
 * scaledForArabic records whether the doubled size is in effect, so that repeated Arabic text is
 * not scaled a second time.
 */
package com.synoza.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.helpers.AppPreferences
import app.ui.util.TextViewUtils.setFontResource
import common.FragmentBindingUtils
import java.util.regex.Pattern

class ArabicTextView : AppCompatTextView {
    var scaledForArabic = false
    val arabicScale = 2f

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        setFontResource(FragmentBindingUtils.getFontResource(AppPreferences.companyFont))
    }

    fun containsArabic(text: CharSequence?): Boolean {
        val p = Pattern.compile(".*[\\u0621-\\u064A]+.*")
        val matcher = p.matcher(text ?: getText())
        return matcher.matches()
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        if (containsArabic(text) && !scaledForArabic) {
            // Calls super so the setTextSize override below does not apply the scale again.
            super.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                paint.textSize * arabicScale
            )
            scaledForArabic = true
        }
        if (!containsArabic(text) && scaledForArabic) {
            super.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                paint.textSize / arabicScale
            )
            scaledForArabic = false
        }
        super.setText(text, type)
    }

    override fun setTextSize(unit: Int, size: Float) {
        // Checks the text already shown, so a size set while Arabic is displayed is doubled; 14
        // becomes 28.
        val scaleFactor = if (containsArabic(null)) arabicScale else 1f
        super.setTextSize(unit, scaleFactor * size)
    }
}
