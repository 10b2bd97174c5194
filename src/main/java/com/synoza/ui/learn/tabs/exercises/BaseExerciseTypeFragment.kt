package com.synoza.ui.learn.tabs.exercises

import androidx.annotation.LayoutRes
import ui.base.BaseFragment
import com.synoza.models.learn.LearnDeck
import com.synoza.models.learn.exercises.Exercise
import kotlinx.serialization.Serializable
import exercisedata.ExerciseData

abstract class BaseExerciseTypeFragment : BaseFragment {

    constructor() : super()

    constructor(@LayoutRes layoutRes: Int) : super(layoutRes)

    companion object {
        @Serializable
        data class ContextualData(
            val exercise: Exercise<ExerciseData>,
            val learnDeck: LearnDeck
        )
    }
}
