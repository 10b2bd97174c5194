/*
 * A compound view that shows an icon and a counter text, both inflated from one layout. It reads
 * the icon from the view's styled attributes. The counter text comes from attributes only in the
 * layout editor preview; at runtime it is set through setString.
 */
package com.synoza.ui.training.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.diya.pochatok.R
import com.synoza.ui.company_custom_elements.CompanyFontTextView

class TrainingCounterView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_training_counter, this)
        val styledAttributes = context.obtainStyledAttributes(
            attrs, R.styleable.TrainingCounterView, 0, 0
        )
        // Index 0 of the styleable array supplies the icon resource, with 0 as the fallback when
        // the attribute is absent.
        findViewById<ImageView>(R.id.imageIcon).setImageResource(styledAttributes.getResourceId(0, 0))
        // Only the editor preview takes the text from attribute index 1, so real screens stay
        // blank until setString runs.
        if (isInEditMode) {
            findViewById<CompanyFontTextView>(R.id.textCounter).text =
                styledAttributes.getString(1)
        }
        // The typed array is recycled only after both reads, because it cannot be used once
        // recycled.
        styledAttributes.recycle()
    }

    fun setString(value: String) {
        findViewById<CompanyFontTextView>(R.id.textCounter).text = value
    }
}
