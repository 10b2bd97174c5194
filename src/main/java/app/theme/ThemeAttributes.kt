package app.theme

import android.content.res.Resources
import android.util.TypedValue

/** The value the theme gives an attribute, references followed. */
fun resolveAttribute(attr: Int, theme: Resources.Theme): TypedValue =
    TypedValue().also { theme.resolveAttribute(attr, it, true) }
