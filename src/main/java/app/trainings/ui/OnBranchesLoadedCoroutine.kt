/*
 * Shows loaded branches once loading succeeds, and only then enables select-all and start.
 */
package app.trainings.ui

import com.diya.pochatok.R
import com.google.android.material.checkbox.MaterialCheckBox
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton
import androidx.lifecycle.lifecycleScope

internal suspend fun onBranchesLoadedCoroutine(dialog: StartTrainingDialog) = with(dialog) {
    val branches = branches

    // Must precede the view changes below so the transition animates them.
    animateContentChange()

    findViewById<MaterialCheckBox>(R.id.checkAllBranches).isEnabled = true
    findViewById<CompanyColorMaterialButton>(R.id.buttonStart).isEnabled = true
    branchesAdapter.submitItems(branches, screen.viewLifecycleOwner.lifecycleScope, null)
}
