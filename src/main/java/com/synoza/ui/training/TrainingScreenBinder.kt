/*
 * Adapts ScreenTrainingBinding.bind into the function form the viewBinding delegate takes.
 */
package com.synoza.ui.training

import android.view.View
import com.synoza.databinding.ScreenTrainingBinding

object TrainingScreenBinder : (View) -> ScreenTrainingBinding {
    override fun invoke(v: View) = ScreenTrainingBinding.bind(v)
}
