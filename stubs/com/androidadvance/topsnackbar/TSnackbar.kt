// Stand-in for TSnackbar of com.androidadvance:topsnackbar, which Maven Central does not serve.
// Only the members the app calls. It shows through a material Snackbar; the left icon goes on the
// snackbar's text view.
package com.androidadvance.topsnackbar

import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import kotlin.math.roundToInt

class TSnackbar private constructor(private val snackbar: Snackbar) {

    val view: View
        get() = snackbar.view

    private val textView: TextView
        get() = snackbar.view.findViewById(com.google.android.material.R.id.snackbar_text)

    /** The icon is drawn [sizeDp] dp square, left of the text. */
    fun setIconLeft(@DrawableRes drawableRes: Int, sizeDp: Float): TSnackbar {
        val drawable = ContextCompat.getDrawable(view.context, drawableRes) ?: return this
        val size = (sizeDp * view.resources.displayMetrics.density).roundToInt()
        drawable.setBounds(0, 0, size, size)
        textView.setCompoundDrawables(drawable, null, null, null)
        return this
    }

    fun setIconPadding(padding: Int): TSnackbar {
        textView.compoundDrawablePadding = padding
        return this
    }

    fun show() {
        snackbar.show()
    }

    companion object {
        const val LENGTH_LONG = Snackbar.LENGTH_LONG

        fun make(view: View, text: CharSequence, duration: Int): TSnackbar =
            TSnackbar(Snackbar.make(view, text, duration))
    }
}
