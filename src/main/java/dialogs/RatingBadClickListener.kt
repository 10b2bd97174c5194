/*
 * Click handler that selects rating 1, the lowest, in the rating dialog.
 */
package dialogs

import android.view.View

class RatingBadClickListener(
    private val dialog: BranchRatingDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.updateRating(1)
    }

}
