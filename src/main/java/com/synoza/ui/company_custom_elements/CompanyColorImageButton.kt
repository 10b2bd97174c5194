/*
 * An image button that adds no behavior, built from XML attributes with default style attribute 0.
 */
package com.synoza.ui.company_custom_elements

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

class CompanyColorImageButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs, 0)
