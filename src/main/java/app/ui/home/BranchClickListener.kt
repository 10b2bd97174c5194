/*
 * Opens the clicked knowledge branch through the adapter's navigator.
 */
package app.ui.home

import android.view.View

class BranchClickListener(
    private val adapter: HomeAdapter,
    private val branch: HomeAdapter.KnowledgeBranch
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.run {
            // Inside run, navigator and createDirections are resolved on the adapter.
            navigator.navigate(createDirections(branch.position()))
        }
    }
}
