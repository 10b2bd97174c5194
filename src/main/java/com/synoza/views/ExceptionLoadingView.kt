/*
 * An error panel that inflates its own layout and is shown or hidden based on an ApiException. A
 * non-null exception fills in the error text, hides the exception text view, wires the retry
 * button to that exception and shows the panel. A null exception hides the panel unless it is
 * already GONE. showError decodes a flag set into the text and animation choices before calling
 * setErrorState.
 */
package com.synoza.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.util.fadeIn
import app.ui.util.fadeOut
import com.diya.pochatok.R
import com.synoza.api.ApiException
import com.synoza.ui.company_custom_elements.CompanyFontTextView

class ExceptionLoadingView : LinearLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_exeption_loading, this)
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    fun setErrorState(
        exception: ApiException?,
        text: String,
        animate: Boolean
    ) {
        if (exception != null) {
            findViewById<CompanyFontTextView>(R.id.textError).text = text
            findViewById<View>(R.id.textException).visibility = View.GONE

            findViewById<View>(R.id.buttonTryAgain)
                .setOnClickListener(RetryClickListener(exception))

            if (animate) {
                fadeIn(200L)
            } else {
                visibility = View.VISIBLE
            }
        } else {
            if (visibility != View.GONE) {
                if (animate) {
                    fadeOut(200L)
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    companion object {
        const val NO_MESSAGE = 0

        // Bit 2 selects the default error text, bit 4 turns on animation.
        @JvmStatic
        fun showError(view: ExceptionLoadingView, exception: ApiException?, apply: Int) {
            // For apply 6 both bits are set, so the default error text is used and changes fade
            // over 200 ms; for 0 the text is empty and changes are instant.
            val errorText = if (apply and 2 != 0) {
                R.string.error_exception
            } else {
                NO_MESSAGE
            }

            val animateChanges = apply and 4 != 0
            val text = if (errorText == NO_MESSAGE) "" else view.getContext().getString(errorText)

            view.setErrorState(exception, text, animateChanges)
        }
    }
}
