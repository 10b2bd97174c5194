/*
 * A text view that sets the company font at construction and underlines its text when its XML
 * turns on the first CompanyColorTextView styleable attribute.
 */
package com.synoza.ui.company_custom_elements

import com.diya.pochatok.R
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.helpers.AppPreferences
import app.ui.util.TextViewUtils.setFontResource
import common.FragmentBindingUtils

class CompanyColorTextView : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        this.setFontResource(FragmentBindingUtils.getFontResource(AppPreferences.companyFont))
        // Attribute 0 turns on underlined text
        context.obtainStyledAttributes(attrs, R.styleable.CompanyColorTextView, 0, 0).run {
            if (this.getBoolean(0, false)) {
                // OR-ing keeps the existing paint flags and adds only the underline bit; a missing
                // attribute reads as false, so the text stays plain.
                this@CompanyColorTextView.paintFlags =
                    this@CompanyColorTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
            // The typed array must not be read after it is recycled, so recycling comes last.
            this.recycle()
        }
    }

}
