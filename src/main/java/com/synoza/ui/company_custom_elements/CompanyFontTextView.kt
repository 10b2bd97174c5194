/*
 * A text view whose only addition is setting, at construction, the font resource matched to the
 * company font preference, without reading any custom attributes.
 */
package com.synoza.ui.company_custom_elements

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.helpers.AppPreferences
import app.ui.util.TextViewUtils.setFontResource
import common.FragmentBindingUtils

class CompanyFontTextView : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        this.setFontResource(FragmentBindingUtils.getFontResource(AppPreferences.companyFont))
    }

}
