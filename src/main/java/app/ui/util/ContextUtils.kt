/*
 * Context helpers for loading a drawable, launching a deep link or a PDF viewer, and switching the
 * locale of a context's resources. A failed launch is printed and shown to the user as a short
 * toast instead of being thrown.
 */
package app.ui.util

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.helpers.AppPreferences
import com.diya.pochatok.R
import java.util.Locale

object ContextUtils {

    /**
     * The !! turns a null drawable into a NullPointerException.
     */
    fun getDrawableCompat(context: Context, @DrawableRes resourceId: Int): Drawable = ContextCompat.getDrawable(context, resourceId)!!

    fun openDeepLink(context: Context, link: String) {
        try {
            // URI_INTENT_SCHEME parses the intent-URI form, which can carry an action, extras and
            // a target component.
            val intent = Intent.parseUri(link, Intent.URI_INTENT_SCHEME)
            // Clearing component and selector makes the system resolve the intent by its action
            // and data, not by a class named inside the link.
            intent.component = null
            intent.selector = null
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, R.string.error_exception, Toast.LENGTH_SHORT).show()
        }
    }

    fun openPdf(context: Context, uri: String) {
        try {
            val pdfUri = Uri.parse(uri)
            val pdfIntent = Intent(Intent.ACTION_VIEW, pdfUri)
            // NEW_TASK allows the launch from a context that is not an activity.
            pdfIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // setDataAndType sets the URI and the MIME type together.
            pdfIntent.setDataAndType(pdfUri, "application/pdf")
            context.startActivity(pdfIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, R.string.error_pdf_app_not_found, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Mutates the given context's Resources in place, so only lookups made through it afterwards
     * use the language from AppPreferences. Views that are already inflated keep their text.
     */
    fun applyLocale(context: Context) {
        val oldIdsResources = context.resources
        // A copy is edited so the live configuration object is not changed before
        // updateConfiguration applies it.
        val oldIdsConfiguration = Configuration(context.resources.configuration)
        val newLocale = Locale(AppPreferences.language.languageCode)
        oldIdsConfiguration.setLocale(newLocale)
        oldIdsResources.updateConfiguration(oldIdsConfiguration, context.resources.displayMetrics)
    }
}
