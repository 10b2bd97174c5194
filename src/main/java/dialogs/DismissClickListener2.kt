package dialogs

import android.view.View

class DismissClickListener2(
    private val dialog: LevelsRewardDialog,
) : View.OnClickListener {

  override fun onClick(v: View) {
    dialog.dismissWithAction(null)
  }
}
