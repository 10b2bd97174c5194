/*
 * A Material button that sets its typeface once, in init, from the font resource matched to the
 * stored company font preference, so buttons already built keep their font if the preference
 * changes later.
 */
package com.synoza.ui.company_custom_elements

import android.content.Context
import android.util.AttributeSet
import app.helpers.AppPreferences
import app.ui.util.TextViewUtils.setFontResource
import common.FragmentBindingUtils
import com.google.android.material.button.MaterialButton

class CompanyColorMaterialButton(context: Context, attrs: AttributeSet?) :
    MaterialButton(context, attrs, 0) {

    init {
        this.setFontResource(FragmentBindingUtils.getFontResource(AppPreferences.companyFont))
    }

}
