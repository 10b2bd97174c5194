package com.synoza.ui.learn.tabs.exercises.types

import android.view.View
import app.binding.AnswerOption
import app.ui.util.fadeIn
import app.ui.util.removeFromParent

/**
 * Runnable that reveals both answer items and then detaches the given option view from its parent.
 */
class ExerciseVisibilityUpdater(
    private val first: Exercise9Fragment.OptionItem.AnswerHolder,
    private val second: Exercise9Fragment.OptionItem.AnswerHolder,
    private val binding: AnswerOption
) : Runnable {

    override fun run() {
        // fade in the first answer and show the second one
        first.option?.root?.fadeIn()
        // The second item appears at once, without the fade; an item with no option is skipped.
        second.option?.root?.visibility = View.VISIBLE
        binding.root.removeFromParent()
    }
}
