/*
 * Holds the branches tree data and keeps it marked with the selected branch, whose id is kept in
 * saved state. Every update passes through applySelection before reaching the base class. A
 * collector in init skips the id's current value and, on each later change, applies the selection
 * again to the current data through applyCachedResult.
 */
package com.synoza.ui.branches

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.data.DataViewModel
import com.synoza.api.responses.LevelsResponse
import com.synoza.models.Level
import com.synoza.models.UserInfo
import com.synoza.models.branchesTree.Branch
import app.util2.SavedStateProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable

class BranchesTreeViewModel(state: SavedStateHandle) : DataViewModel<BranchesTreeViewModel.Data>(BranchesTreeViewModel.Data.serializer()) {
    @Serializable data class Data(val levels: LevelsResponse, val branches: List<Branch>, val level: Level? = null, val branchesByLevel: List<Branch> = emptyList(), val userInfo: UserInfo?)

    /**
     * Null means no explicit choice: applySelection then uses the first branch's level but marks
     * no branch as selected.
     */
    val selectedBranchId = SavedStateProperty<Int?>(state, "ARG_SELECTED_BRANCH_ID", null)

    init {
        load()
        viewModelScope.launch {
            // skip the current value, react only to later selection changes
            selectedBranchId.handle.getLiveData<Int?>(selectedBranchId.key).asFlow()
                .drop(1)
                .collect(SelectionCollector(this@BranchesTreeViewModel))
        }
    }

    /**
     * Does nothing while dataFlow holds no data yet.
     */
    private class SelectionCollector(private val model: BranchesTreeViewModel) : FlowCollector<Int?> {
        override suspend fun emit(value: Int?) {
            model.dataFlow.value?.run {
                model.applyCachedResult(model.applySelection(this))
            }
        }
    }

    override suspend fun update(data: Data) {
        super.update(applySelection(data))
    }

    override suspend fun loadData(): Data = coroutineScope {
        LoadDataCoroutine(this@BranchesTreeViewModel)()
    }

    /**
     * Returns data unchanged when branches is empty or the chosen branch's levelId matches no
     * level.
     */
    fun applySelection(data: Data): Data {
        val selectedId = selectedBranchId.value
        // If selectedId is 7 and no branch has id 7, the first branch decides the level and no
        // branch is marked selected.
        val selectedBranch = data.branches.find { selectedId != null && it.id == selectedId } ?: data.branches.firstOrNull() ?: return data
        val selectedLevel = data.levels.levels.find { it.id == selectedBranch.levelId } ?: return data
        val branchesByLevel = data.branches.filter { it.levelId == selectedLevel.id }
            .map { it.copy(selected = selectedId != null && it.id == selectedId) }
        // Built from data.levels, data.branches and data.userInfo, so the old level and
        // branchesByLevel are always replaced.
        return Data(data.levels, data.branches, selectedLevel, branchesByLevel, data.userInfo)
    }
}
