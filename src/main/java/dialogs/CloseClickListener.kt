/*
 * Dismisses the payment dialog on click, passing no action.
 */
package dialogs

import android.view.View

class CloseClickListener(
    private val dialog: PaymentDialog,
) : View.OnClickListener {

  override fun onClick(v: View) {
    dialog.dismissWithAction(null)
  }
}
