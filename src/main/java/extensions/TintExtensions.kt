package extensions

import android.content.res.ColorStateList
import android.view.View
import androidx.core.view.ViewCompat

/** The colour this view's background is tinted with (0 when none is). */
var View.tint: Int
    get() = ViewCompat.getBackgroundTintList(this)?.defaultColor ?: 0
    set(value) = ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(value))
