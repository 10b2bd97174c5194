/*
 * Builds the view binding for the exercise 8 layout by looking up each required child of the root
 * view in turn. The first missing ID stops construction with a NullPointerException that names the
 * resource. The found views are passed to the binding constructor, along with a nested
 * AnswerButtonsBinding built from the answer buttons layout. The root itself must be a
 * LinearLayout, or the cast throws.
 */
package com.synoza.ui.learn.tabs.exercises.types

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.diya.pochatok.R
import app.binding.AnswerButtonsBinding
import com.synoza.databinding.FragmentExercise8Binding
import com.synoza.views.ArabicTextView

object Exercise8Binder : (View) -> FragmentExercise8Binding {

    /**
     * Resolves the ID to its resource name for the message. Because it returns Nothing, each
     * lookup's elvis branch still yields a non-null view.
     */
    private fun View.missingId(viewId: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(viewId)))
    }

    override fun invoke(p1: View): FragmentExercise8Binding {
            p1.run {
                val barrierWordsBottom = ViewBindings.findChildViewById<Barrier>(this, R.id.barrierWordsBottom) ?: missingId(R.id.barrierWordsBottom)
                // The two fragment containers are checked for presence only and are not passed to
                // the binding.
                ViewBindings.findChildViewById<FragmentContainerView>(this, R.id.deckProgressExerciseFragment) ?: missingId(R.id.deckProgressExerciseFragment)
                ViewBindings.findChildViewById<FragmentContainerView>(this, R.id.exerciseQuestionFragment) ?: missingId(R.id.exerciseQuestionFragment)
                val layoutAnswerButtons = ViewBindings.findChildViewById<View>(this, R.id.layoutAnswerButtons) ?: missingId(R.id.layoutAnswerButtons)
                // The included answer buttons layout gets its own binding, created from its root
                // view.
                val layoutAnswerButtonsBinding = AnswerButtonsBinding.bind(layoutAnswerButtons)
                val layoutWords = ViewBindings.findChildViewById<ConstraintLayout>(this, R.id.layoutWords) ?: missingId(R.id.layoutWords)
                val textTitle = ViewBindings.findChildViewById<ArabicTextView>(this, R.id.textTitle) ?: missingId(R.id.textTitle)
                val viewExamInterceptor = ViewBindings.findChildViewById<View>(this, R.id.viewExamInterceptor) ?: missingId(R.id.viewExamInterceptor)
                val viewVerticalLine = ViewBindings.findChildViewById<View>(this, R.id.viewVerticalLine) ?: missingId(R.id.viewVerticalLine)
                return FragmentExercise8Binding(p1 as LinearLayout, barrierWordsBottom,
                    layoutAnswerButtonsBinding, layoutWords, textTitle, viewExamInterceptor, viewVerticalLine)
            }
        }
}
