/*
 * Turns the inflated settings root into a ScreenSettingsBinding. Each required child is looked up
 * in a fixed order, and the first one that is missing stops the work. Before each lookup, id is
 * set to the view being looked up, so the error names the missing view. Some views are only
 * checked for presence and are not stored. The root itself must be a FrameLayout.
 */
package com.synoza.ui.settings

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.ViewLookup
import com.diya.pochatok.R
import com.synoza.databinding.ScreenSettingsBinding
import com.synoza.ui.company_custom_elements.CompanyColorImageButton
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton
import com.synoza.ui.company_custom_elements.CompanyFontTextView
import com.synoza.views.LanguagesView

/**
 * Being a function from View to binding, the object can be passed straight to viewBinding in
 * SettingsScreen.
 */
object SettingsScreenBinder : (View) -> ScreenSettingsBinding {
    override fun invoke(view: View): ScreenSettingsBinding {
        // Id of the view looked up last, reported when it is missing
        var id = R.id.buttonBack
        // The nullable cast lets a missing view through as null, but a view of another type throws
        // ClassCastException.
        val buttonBack = ViewLookup.findChildViewById(view, R.id.buttonBack) as CompanyColorImageButton?
        if (buttonBack != null) {
            // Example: if buttonBack and buttonLogout exist but buttonLogs does not, id stays
            // buttonLogs and the error names that view.
            id = R.id.buttonLogout
            val buttonLogout = ViewLookup.findChildViewById(view, R.id.buttonLogout) as CompanyColorMaterialButton?
            if (buttonLogout != null) {
                id = R.id.buttonLogs
                val buttonLogs = ViewLookup.findChildViewById(view, R.id.buttonLogs) as CompanyColorMaterialButton?
                if (buttonLogs != null) {
                    id = R.id.buttonStartTutorial
                    val buttonStartTutorial = ViewLookup.findChildViewById(view, R.id.buttonStartTutorial) as FrameLayout?
                    if (buttonStartTutorial != null) {
                        id = R.id.buttonSupport
                        val buttonSupport = ViewLookup.findChildViewById(view, R.id.buttonSupport) as FrameLayout?
                        if (buttonSupport != null) {
                            id = R.id.buttonTerms
                            val buttonTerms = ViewLookup.findChildViewById(view, R.id.buttonTerms) as FrameLayout?
                            if (buttonTerms != null) {
                                id = R.id.languagesView
                                // languagesView must exist, but the binding does not keep it.
                                if ((ViewLookup.findChildViewById(view, R.id.languagesView) as LanguagesView?) != null) {
                                    id = R.id.layoutContent
                                    if ((ViewLookup.findChildViewById(view, R.id.layoutContent) as ConstraintLayout?) != null) {
                                        id = R.id.textViewForAdmins
                                        val textViewForAdmins = ViewLookup.findChildViewById(
                                            view,
                                            R.id.textViewForAdmins
                                        ) as CompanyFontTextView?
                                        if (textViewForAdmins != null) {
                                            id = R.id.underline
                                            // underline is looked up as a plain View, so any view
                                            // type with this id passes.
                                            if (ViewLookup.findChildViewById<View>(view, R.id.underline) != null) {
                                                // The root cast throws ClassCastException if the
                                                // layout root is not a FrameLayout.
                                                return ScreenSettingsBinding(
                                                    view as FrameLayout,
                                                    buttonBack,
                                                    buttonLogout,
                                                    buttonLogs,
                                                    buttonStartTutorial,
                                                    buttonSupport,
                                                    buttonTerms,
                                                    textViewForAdmins
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:id/name form, which makes the message readable.
        val resourceName = view.resources.getResourceName(id)
        // The binder throws here instead of returning a partial binding.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
