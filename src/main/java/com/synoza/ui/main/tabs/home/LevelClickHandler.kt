package com.synoza.ui.main.tabs.home

import com.synoza.models.Level

/** A level's click on the dashboard chooses that level. */
class LevelClickHandler(private val fragment: HomeFragment) : (Level) -> Unit {
    override fun invoke(level: Level) = fragment.viewModel.selectLevel(level)
}
