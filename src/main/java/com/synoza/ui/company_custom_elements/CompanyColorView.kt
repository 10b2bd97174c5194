/*
 * A plain View subclass that adds no behavior, using default style attribute 0.
 */
package com.synoza.ui.company_custom_elements

import android.content.Context
import android.util.AttributeSet
import android.view.View

class CompanyColorView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0)
