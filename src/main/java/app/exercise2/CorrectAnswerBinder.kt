/*
 * Turns the inflated root of the correct-answer popup into a CorrectAnswerBinding. It finds each
 * required child by ID, casts it to its expected widget type and passes the results to the
 * binding's constructor. The lookups run in a fixed order, and the first missing ID stops the
 * process with a NullPointerException that names the resource. A view of the wrong type fails at
 * its cast with a ClassCastException. Nothing is cached, so each call searches the tree again, and
 * the object can be passed wherever a (View) -> CorrectAnswerBinding function is expected.
 */
package app.exercise2

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.binding.CorrectAnswerBinding
import com.diya.pochatok.R
import com.google.android.flexbox.FlexboxLayout
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton
import com.synoza.ui.company_custom_elements.CompanyFontTextView
import com.synoza.views.ArabicTextView

object CorrectAnswerBinder : (View) -> CorrectAnswerBinding {

    /**
     * p1 must be the root of the inflated popup layout, and it must itself be a FrameLayout,
     * because it becomes the binding's root at the end.
     */
    override fun invoke(p1: View): CorrectAnswerBinding {
        val view = p1
        val id2 = R.id.buttonPositive
        // findChildViewById searches the descendants of the root, and a null result means the
        // layout has no view with this ID. The error text comes from getResourceName, which has
        // the form package:id/buttonPositive.
        val view3 = ViewBindings.findChildViewById<View>(view, id2)
        if (view3 == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                    view.getResources().getResourceName(id2)
            )
        } else {
            // This cast fixes the binding's field type. If the layout puts another widget class
            // under this ID, the call ends here with a ClassCastException rather than the
            // NullPointerException above.
            val companyColorMaterialButton = view3 as CompanyColorMaterialButton
            val id3 = R.id.layoutAudios
            val view4 = ViewBindings.findChildViewById<View>(view, id3)
            if (view4 == null) {
                throw NullPointerException(
                    "Missing required view with ID: " +
                        view.getResources().getResourceName(id3)
                )
            } else {
                val linearLayout = view4 as LinearLayout
                val id4 = R.id.layoutContent
                val view5 = ViewBindings.findChildViewById<View>(view, id4)
                if (view5 == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            view.getResources().getResourceName(id4)
                    )
                } else {
                    val constraintLayout = view5 as ConstraintLayout
                    val id5 = R.id.layoutImages
                    val view6 = ViewBindings.findChildViewById<View>(view, id5)
                    if (view6 == null) {
                        throw NullPointerException(
                            "Missing required view with ID: " +
                                view.getResources().getResourceName(id5)
                        )
                    } else {
                        val flexboxLayout = view6 as FlexboxLayout
                        val id6 = R.id.scrollView
                        val view7 = ViewBindings.findChildViewById<View>(view, id6)
                        if (view7 == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " +
                                    view.getResources().getResourceName(id6)
                            )
                        } else {
                            val nestedScrollView = view7 as NestedScrollView
                            val id7 = R.id.scrollViewChild
                            val view8 = ViewBindings.findChildViewById<View>(view, id7)
                            if (view8 == null) {
                                throw NullPointerException(
                                    "Missing required view with ID: " +
                                        view.getResources().getResourceName(id7)
                                )
                            } else {
                                // scrollViewChild is the scroll view's content, and the fragment
                                // compares its height with scrollView's before the first draw.
                                val frameLayout2 = view8 as FrameLayout
                                val id8 = R.id.textCorrectAnswer
                                val view9 = ViewBindings.findChildViewById<View>(view, id8)
                                if (view9 == null) {
                                    throw NullPointerException(
                                        "Missing required view with ID: " +
                                            view.getResources().getResourceName(id8)
                                    )
                                } else {
                                    val arabicTextView = view9 as ArabicTextView
                                    val id9 = R.id.textTitle
                                    // textTitle and textWrong must be present as well, or the call
                                    // throws in the same way as for the other views.
                                    val view10 = ViewBindings.findChildViewById<CompanyFontTextView>(view, id9)
                                    if (view10 == null) {
                                        throw NullPointerException(
                                            "Missing required view with ID: " +
                                                view.getResources().getResourceName(id9)
                                        )
                                    } else {
                                        val id10 = R.id.textWrong
                                        val view11 = ViewBindings.findChildViewById<CompanyFontTextView>(view, id10)
                                        if (view11 == null) {
                                            throw NullPointerException(
                                                "Missing required view with ID: " +
                                                    view.getResources().getResourceName(id10)
                                            )
                                        } else {
                                            // The order of the eight arguments must match the
                                            // CorrectAnswerBinding constructor. The root is cast
                                            // to FrameLayout only here, so a layout with another
                                            // root class fails at this last step, after every
                                            // child was found.
                                            return CorrectAnswerBinding(
                                                view as FrameLayout,
                                                companyColorMaterialButton,
                                                linearLayout,
                                                constraintLayout,
                                                flexboxLayout,
                                                nestedScrollView,
                                                frameLayout2,
                                                arabicTextView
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
