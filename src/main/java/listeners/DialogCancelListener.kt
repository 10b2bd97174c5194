package listeners

import android.app.Dialog
import android.view.View

/** A dialog's cancel button: closes the dialog. */
class DialogCancelListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) = dialog.dismiss()
}
