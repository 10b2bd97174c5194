/*
 * A click dismisses the reward dialog, calling dismissWithAction with null.
 */
package dialogs

import android.view.View

class LevelsRewardDismissClickListener(
    private val dialog: LevelsRewardDialog,
) : View.OnClickListener {

  override fun onClick(v: View) {
    dialog.dismissWithAction(null)
  }
}
