/*
 * Builds the view binding for the exercise 9 layout from its root view. Each required child is
 * looked up in order, and the first missing one stops construction with a NullPointerException
 * naming its resource. The two flexbox layouts, the absolute frame, the title, the interceptor and
 * a nested AnswerButtonsBinding go into the binding together with the root. The root must be a
 * LinearLayout, or the cast throws.
 */
package com.synoza.ui.learn.tabs.exercises.types

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.diya.pochatok.R
import com.google.android.flexbox.FlexboxLayout
import app.binding.AnswerButtonsBinding
import com.synoza.databinding.FragmentExercise9Binding
import com.synoza.views.ArabicTextView

object Exercise9Binder : (View) -> FragmentExercise9Binding {

    private fun View.missingId(viewId: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(viewId)))
    }

    override fun invoke(p1: View): FragmentExercise9Binding {
            p1.run {
                // Both fragment containers are only checked for presence; they are not stored in
                // the binding.
                ViewBindings.findChildViewById<FragmentContainerView>(this, R.id.deckProgressExerciseFragment) ?: missingId(R.id.deckProgressExerciseFragment)
                ViewBindings.findChildViewById<FragmentContainerView>(this, R.id.exerciseQuestionFragment) ?: missingId(R.id.exerciseQuestionFragment)
                val flexboxSelect = ViewBindings.findChildViewById<FlexboxLayout>(this, R.id.flexboxSelect) ?: missingId(R.id.flexboxSelect)
                val flexboxText = ViewBindings.findChildViewById<FlexboxLayout>(this, R.id.flexboxText) ?: missingId(R.id.flexboxText)
                val layoutAbsolute = ViewBindings.findChildViewById<FrameLayout>(this, R.id.layoutAbsolute) ?: missingId(R.id.layoutAbsolute)
                val layoutAnswerButtons = ViewBindings.findChildViewById<View>(this, R.id.layoutAnswerButtons) ?: missingId(R.id.layoutAnswerButtons)
                val layoutAnswerButtonsBinding = AnswerButtonsBinding.bind(layoutAnswerButtons)
                val textTitle = ViewBindings.findChildViewById<ArabicTextView>(this, R.id.textTitle) ?: missingId(R.id.textTitle)
                val viewExamInterceptor = ViewBindings.findChildViewById<View>(this, R.id.viewExamInterceptor) ?: missingId(R.id.viewExamInterceptor)
                // viewUnderline is likewise required to exist but is not kept.
                ViewBindings.findChildViewById<View>(this, R.id.viewUnderline) ?: missingId(R.id.viewUnderline)
                // Arguments follow the binding constructor's order, and the three presence-only
                // views are left out.
                return FragmentExercise9Binding(p1 as LinearLayout, flexboxSelect, flexboxText,
                    layoutAbsolute, layoutAnswerButtonsBinding, textTitle, viewExamInterceptor)
            }
        }
}
