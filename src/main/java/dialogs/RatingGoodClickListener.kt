/*
 * Click handler that selects rating 3, the highest, in the rating dialog.
 */
package dialogs

import android.view.View

class RatingGoodClickListener(
    private val dialog: BranchRatingDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.updateRating(3)
    }

}
