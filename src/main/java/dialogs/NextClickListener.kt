/*
 * Click handler that dismisses the rating dialog, which then reports its rating.
 */
package dialogs

import android.view.View

class NextClickListener(
    private val dialog: BranchRatingDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismissWithAction(null)
    }

}
