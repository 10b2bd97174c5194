/*
 * Keeps the select-all checkbox consistent with the ids toggled on, then stores them in the
 * dialog. Example with 5 branches: checked box and 4 selected unchecks it; unchecked box and 5
 * selected checks it.
 */
package app.trainings.ui

import com.google.android.material.checkbox.MaterialCheckBox
import com.diya.pochatok.R

internal class SelectionChangeHandler(private val dialog: StartTrainingDialog) : (List<Int>) -> Unit {
    override fun invoke(selectedIds: List<Int>) {
        with(dialog) {
            // Keeps the "all branches" checkbox in line with the current selection
            when {
                // A checked box with a full selection needs no change.
                findViewById<MaterialCheckBox>(R.id.checkAllBranches).isChecked -> {
                    if (selectedIds.size != branches.size) {
                        // This flag is set before each change made here to the checkbox; this code
                        // never clears it.
                        isUpdatingCheckAll = true
                        findViewById<MaterialCheckBox>(R.id.checkAllBranches).isChecked = false
                    }
                }
                selectedIds.size == branches.size -> {
                    isUpdatingCheckAll = true
                    findViewById<MaterialCheckBox>(R.id.checkAllBranches).isChecked = true
                }
            }
            // Stores the reference itself, so later toggles that mutate this list are visible
            // through selectedIds.
            this.selectedIds = selectedIds
        }
    }
}
