package listeners

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.diya.pochatok.R
import ui.base.BaseScreen

/**
 * The OK of the settings' administrators' password dialog. The administrators' password is the
 * app maker's and is not in this source, so no entry matches it: each entry is refused, the field
 * is emptied and shows why, and the dialog stays open.
 */
class PasswordConfirmListener(private val dialog: Dialog, private val screen: BaseScreen<*>) : View.OnClickListener {
    override fun onClick(v: View) {
        val editTextPassword = dialog.findViewById<TextView>(R.id.editTextPassword)
        editTextPassword.text = ""
        editTextPassword.error = screen.getString(R.string.settings_admins_password_wrong)
    }
}
