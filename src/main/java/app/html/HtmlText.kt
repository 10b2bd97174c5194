package app.html

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** A question's text as the server writes it (HTML), ready to show in a text view. */
fun String.format(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
