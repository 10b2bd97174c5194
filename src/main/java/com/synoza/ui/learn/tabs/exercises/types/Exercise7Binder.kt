/*
 * Builds the view binding for the exercise 7 layout from its root view, which must be a
 * FrameLayout. The homeworkEditFragment container is checked first, and a NullPointerException
 * naming the resource is thrown if it is absent.
 */
package com.synoza.ui.learn.tabs.exercises.types

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.diya.pochatok.R
import com.synoza.databinding.FragmentExercise7Binding

object Exercise7Binder : (View) -> FragmentExercise7Binding {

    private fun View.missingId(viewId: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(viewId)))
    }

    override fun invoke(p1: View): FragmentExercise7Binding {
            p1.run {
                // Checked only for presence; the found view is not passed to the binding.
                ViewBindings.findChildViewById<FragmentContainerView>(this, R.id.homeworkEditFragment) ?: missingId(R.id.homeworkEditFragment)
                return FragmentExercise7Binding(p1 as FrameLayout)
            }
        }
}
