/*
 * Marks one level as selected in the home data and publishes the result. It rebuilds the levels
 * list with only the level whose id matches flagged as selected. It stores that id in the view
 * model and filters branches by it. It then hands the copied data to applyCachedResult.
 */
package com.synoza.ui.main.tabs.home

import com.synoza.models.Level

class SelectLevelCoroutine(
    private val data: HomeViewModel.Data,
    private val viewModel: HomeViewModel,
    private var selectedLevel: Level?,
    private val level: Level
) {

    suspend fun invoke() {
        val newLevels = data.levels.map {
            if (it.id == level.id) {
                // Overwrites the selectedLevel passed in; if no id matches, the passed value is
                // kept and selectedLevelId is left unchanged.
                selectedLevel = it.copy(selected = true)
                viewModel.selectedLevelId.value = selectedLevel!!.id
                selectedLevel!!
            } else {
                it.copy(selected = false)
            }
        }
        // Filters on the view model's id rather than level.id, so if nothing matched, the branches
        // of the previously selected level are used.
        val selectedLevelBranches = data.branches.filter { it.levelId == viewModel.selectedLevelId.value }
        viewModel.applyCachedResult(
            data.copy(
                levels = newLevels,
                selectedLevel = selectedLevel,
                selectedLevelBranches = selectedLevelBranches
            )
        )
    }
}
