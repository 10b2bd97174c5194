/*
 * Passes the reward dialog to the screenshot callback when the share button is clicked.
 */
package dialogs

import android.view.View
import ui.learn.RewardScreenshotCallback

class ShareClickListener(
    private val callback: RewardScreenshotCallback,
    private val dialog: LevelsRewardDialog,
) : View.OnClickListener {

  override fun onClick(v: View) {
    callback(dialog)
  }
}
