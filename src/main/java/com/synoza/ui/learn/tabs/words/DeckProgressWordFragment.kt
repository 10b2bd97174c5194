/*
 * Fragment that shows one LearnDeck's progress as a bar and a learned-over-total count; drawDeck
 * suspends until the fragment is resumed, so the bound views exist before they are written.
 */
package com.synoza.ui.learn.tabs.words

import ui.base.BaseFragment
import app.ui.util.FragmentUtils.awaitResumed
import com.diya.pochatok.R
import com.synoza.databinding.FragmentDeckProgressWordBinding
import com.synoza.models.learn.LearnDeck
import common.FragmentBindingUtils.toProgressInt
import extensions.viewBinding

class DeckProgressWordFragment : BaseFragment(R.layout.fragment_deck_progress_word) {

    val binding by viewBinding(FragmentDeckProgressWordBinding::bind)

    /** Shows the deck's progress and its learned words over all, once resumed. */
    suspend fun drawDeck(deck: LearnDeck) {
        awaitResumed()
        binding.progressBar.setProgress(toProgressInt(deck.percent))
        // For example, 12 learned out of 40 shows "12 / 40".
        binding.countText.text = "${deck.learnedCount} / ${deck.count}"
    }
}
