/*
 * Text measuring and font helpers. measureTextHeight predicts the height a text would need in a
 * CompanyFontTextView, without changing that view.
 */
package app.ui.util

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import com.synoza.ui.company_custom_elements.CompanyFontTextView

object TextViewUtils {

    fun measureTextHeight(view: CompanyFontTextView,
                          text: String,
                          textSize: Float): Int {
        // A throwaway TextView copies the target's typeface and padding, so the real view is not
        // altered.
        val textView = TextView(view.context)
        textView.text = text
        textView.typeface = view.typeface
        // The size is in pixels, so callers must pass px, not sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        textView.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
        // Width is fixed to the view's current width and height is unspecified, so the result
        // grows with the number of wrapped lines.
        textView.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        return textView.measuredHeight
    }

    fun TextView.setFontResource(@FontRes resourceId: Int) {
        // ResourcesCompat.getFont throws if the font resource does not exist.
        typeface = ResourcesCompat.getFont(context, resourceId)
    }
}
