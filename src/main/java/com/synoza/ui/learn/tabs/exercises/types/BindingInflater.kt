/*
 * Adapts FragmentExercise6Binding.bind into a function value that binds an already inflated view.
 */
package com.synoza.ui.learn.tabs.exercises.types

import android.view.View
import com.synoza.databinding.FragmentExercise6Binding

object BindingInflater : (View) -> FragmentExercise6Binding {
    override fun invoke(view: View) = FragmentExercise6Binding.bind(view)
}
