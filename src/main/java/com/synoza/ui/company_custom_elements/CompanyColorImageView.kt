/*
 * An image view that adds no behavior, built with default style attribute 0.
 */
package com.synoza.ui.company_custom_elements

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class CompanyColorImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0)
