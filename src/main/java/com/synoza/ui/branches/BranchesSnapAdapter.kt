/*
 * Turns a snapped position into a selection by writing that branch's id into the view model's
 * selectedBranchId.
 */
package com.synoza.ui.branches

class BranchesSnapAdapter(private val f: BranchesTreeFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // Missing data or an out-of-range position leaves the selection unchanged.
        f.data?.branchesByLevel?.get(position)?.let { branch ->
            val selectedBranchIdProp = f.viewModel.selectedBranchId
            if (selectedBranchIdProp.value != branch.id) {
                selectedBranchIdProp.value = branch.id
            }
        }
    }
}
