/*
 * Dismisses the PDF dialog when its back button is clicked, with no action.
 */
package dialogs

import android.view.View

class PdfBackClickListener(
    private val dialog: PdfDialog,
) : View.OnClickListener {

  override fun onClick(v: View) {
    dialog.dismissWithAction(null)
  }
}
