/*
 * Click handler that selects rating 2, the middle one, in the rating dialog.
 */
package dialogs

import android.view.View

class RatingNormalClickListener(
    private val dialog: BranchRatingDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.updateRating(2)
    }

}
