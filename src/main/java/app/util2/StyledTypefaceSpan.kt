/*
 * Span that applies a given typeface for both drawing and measuring, faking bold or italic where
 * the paint's previous typeface had that style and the new one lacks it.
 */
package app.util2

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class StyledTypefaceSpan(
    private val typeface: Typeface
) : TypefaceSpan("") {
    override fun updateDrawState(ds: TextPaint) = applyTypeface(ds, typeface)
    override fun updateMeasureState(paint: TextPaint) = applyTypeface(paint, typeface)

    companion object {
        fun applyTypeface(paint: TextPaint, typeface: Typeface) {
            val oldStyle = paint.typeface?.style ?: 0
            // Styles in the old typeface but missing from the new one: old BOLD_ITALIC (3) with
            // new BOLD (1) gives ITALIC (2).
            val fake = oldStyle and typeface.style.inv()
            if (fake and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }
            if (fake and Typeface.ITALIC != 0) {
                // A negative horizontal skew slants the glyphs to imitate italic.
                paint.textSkewX = -0.25f
            }
            paint.typeface = typeface
        }
    }
}
