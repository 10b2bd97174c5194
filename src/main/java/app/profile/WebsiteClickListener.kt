/*
 * Opens the company's website with a view intent when clicked. If the intent cannot be started,
 * for example when no app handles the URL, the exception is only printed.
 */
package app.profile

import android.content.Intent
import android.net.Uri
import android.view.View
import com.synoza.models.Company
import com.synoza.ui.profile.ProfileScreen

class WebsiteClickListener(private val screen: ProfileScreen, private val company: Company) : View.OnClickListener {
    override fun onClick(view: View) {
        val ctx = screen.requireContext()
        val url = company.website
        try {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            ctx.startActivity(i)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
