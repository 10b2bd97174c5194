/*
 * Opens the phone dialer with the given number as a tel: URI when clicked. If the activity cannot
 * be started, for example when no dialer app exists, the exception is only printed.
 */
package app.profile

import android.content.Intent
import android.net.Uri
import android.view.View
import com.synoza.ui.profile.ProfileScreen

class PhoneDialClickListener(private val screen: ProfileScreen, private val phone: String) : View.OnClickListener {
    override fun onClick(view: View) {
        val ctx = screen.requireContext()
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$phone")
            ctx.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
