/*
 * Shows a non-cancelable alert with a single positive button that dismisses it and then calls
 * onButton1Action.
 */
package app.dialogs

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** A message with one button that closes it and runs [onButton1Action]. */
class InfoDialog(
    val message: String,
    val button1Text: String,
    val textAlignment: Int = Gravity.CENTER,
    val onButton1Action: () -> Unit = {},
) {
    fun show(context: Context) {
        val dialog = MaterialAlertDialogBuilder(context).setMessage(message).setCancelable(false)
            .setPositiveButton(button1Text) { _, _ -> onButton1Action() }
            .show()
        // The message view exists only after show(), hence this order. A null lookup simply leaves
        // the default alignment.
        dialog.findViewById<TextView>(android.R.id.message)?.gravity = textAlignment
    }
}
