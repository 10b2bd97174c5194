/*
 * Restores an answer option and removes a word view. If the holder has an option binding, that
 * option is made visible and its remove icon fades in; in every case the given binding's root is
 * detached.
 */
package com.synoza.ui.learn.tabs.exercises.types

import android.view.View
import app.binding.AnswerOption
import app.ui.util.fadeIn
import app.ui.util.removeFromParent

class WordHideRunnable(private val holder: Exercise9Fragment.OptionItem.AnswerHolder, private val binding: AnswerOption) : Runnable {
    override fun run() {
        val optionBinding = holder.option
        if (optionBinding != null) {
            optionBinding.root.visibility = View.VISIBLE
            optionBinding.imageRemove.fadeIn()
        }
        binding.root.removeFromParent()
    }
}
