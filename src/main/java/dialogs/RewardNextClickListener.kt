/*
 * Click handler that dismisses the reward dialog, which then runs any confirm callback.
 */
package dialogs

import android.view.View

class RewardNextClickListener(
    private val dialog: LargeRewardDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismissWithAction(null)
    }

}
