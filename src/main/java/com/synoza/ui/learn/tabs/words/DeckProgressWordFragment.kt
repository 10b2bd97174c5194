package com.synoza.ui.learn.tabs.words

import ui.base.BaseFragment
import com.diya.pochatok.R
import com.synoza.databinding.FragmentDeckProgressWordBinding
import extensions.viewBinding

/**
 * Layout is inflated through the BaseFragment constructor.
 */
class DeckProgressWordFragment : BaseFragment(R.layout.fragment_deck_progress_word) {

    private val binding by viewBinding(FragmentDeckProgressWordBinding::bind)
}
