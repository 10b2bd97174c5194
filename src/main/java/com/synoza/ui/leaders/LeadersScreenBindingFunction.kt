/*
 * Builds the ScreenLeadersBinding for the leaders screen's root view. Each required child is found
 * by id in a fixed nested order. Only the views the binding exposes are kept, while the others are
 * just checked for presence. A missing view stops the chain and leads to an exception that names
 * its resource.
 */
package com.synoza.ui.leaders

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.diya.pochatok.R
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.synoza.databinding.ScreenLeadersBinding
import com.synoza.ui.company_custom_elements.CompanyColorImageButton
import com.synoza.ui.company_custom_elements.CompanyColorImageView
import com.synoza.ui.company_custom_elements.CompanyColorTextView
import com.synoza.ui.company_custom_elements.CompanyFontTextView

object LeadersScreenBindingFunction : (View) -> ScreenLeadersBinding {

    /**
     * Returns a binding only if every lookup succeeds. Otherwise control falls out of the nested
     * ifs to the error at the end.
     */
    override fun invoke(p1: View): ScreenLeadersBinding {
        val view = p1
        // Every required view is looked up in layout order; the first missing one is reported.
        var id = R.id.buttonBack
        val buttonBack = ViewBindings.findChildViewById<CompanyColorImageButton>(view, id)
        if (buttonBack != null) {
            id = R.id.buttonDashboard
            val buttonDashboard = ViewBindings.findChildViewById<CompanyColorImageButton>(view, id)
            if (buttonDashboard != null) {
                id = R.id.buttonRank
                val buttonRank = ViewBindings.findChildViewById<CompanyColorImageView>(view, id)
                if (buttonRank != null) {
                    id = R.id.buttonSettings
                    val buttonSettings = ViewBindings.findChildViewById<ImageButton>(view, id)
                    if (buttonSettings != null) {
                        id = R.id.collapsingToolbarLayout
                        val collapsingToolbarLayout = ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, id)
                        if (collapsingToolbarLayout != null) {
                            id = R.id.editTextSearchInList
                            val editTextSearchInList = ViewBindings.findChildViewById<EditText>(view, id)
                            if (editTextSearchInList != null) {
                                id = R.id.layoutContent
                                // layoutContent must exist but is not passed to the binding.
                                if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                    id = R.id.leadersListLayout
                                    // Checked for presence only, like layoutContent.
                                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                                        id = R.id.recyclerLeaders
                                        val recyclerLeaders = ViewBindings.findChildViewById<RecyclerView>(view, id)
                                        if (recyclerLeaders != null) {
                                            id = R.id.textColumnName
                                            // textColumnName, textColumnPosition and
                                            // textColumnTime are checked for presence but not
                                            // kept. textColumnPoints is kept because the screen
                                            // hides it.
                                            if (ViewBindings.findChildViewById<CompanyFontTextView>(view, id) != null) {
                                                id = R.id.textColumnPoints
                                                val textColumnPoints = ViewBindings.findChildViewById<CompanyFontTextView>(view, id)
                                                if (textColumnPoints != null) {
                                                    id = R.id.textColumnPosition
                                                    if (ViewBindings.findChildViewById<CompanyFontTextView>(view, id) != null) {
                                                        id = R.id.textColumnTime
                                                        if (ViewBindings.findChildViewById<CompanyFontTextView>(view, id) != null) {
                                                            id = R.id.textTitle
                                                            if (ViewBindings.findChildViewById<CompanyColorTextView>(view, id) != null) {
                                                                // The root cast assumes the layout's top view is a
                                                                // FrameLayout. Any other root type throws
                                                                // ClassCastException here instead of the
                                                                // missing-view error.
                                                                return ScreenLeadersBinding(
                                                                    view as FrameLayout,
                                                                    buttonBack,
                                                                    buttonDashboard,
                                                                    buttonRank,
                                                                    buttonSettings,
                                                                    collapsingToolbarLayout,
                                                                    editTextSearchInList,
                                                                    recyclerLeaders,
                                                                    textColumnPoints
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
                    }
                }
            }
        }
        // getResourceName turns the failing id into a full "package:type/entry" name. For example,
        // if buttonRank is absent, id still equals R.id.buttonRank and the message names it.
        val resourceName = view.resources.getResourceName(id)
        // A NullPointerException with the resource name surfaces the layout mismatch as soon as
        // the binding is first built.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
