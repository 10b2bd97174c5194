/*
 * A fragment that passes its layout ID to BaseFragment and exposes a view binding attached to its
 * view through the viewBinding delegate.
 */
package com.synoza.ui.learn.tabs.videos

import ui.base.BaseFragment
import com.diya.pochatok.R
import com.synoza.databinding.FragmentDeckProgressWordBinding
import extensions.viewBinding

class DeckProgressVideoFragment : BaseFragment(R.layout.fragment_deck_progress_video) {

    val binding: FragmentDeckProgressWordBinding by viewBinding(FragmentDeckProgressWordBinding::bind)

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
