/*
 * Shows a popup over the profile screen with the given certificates when clicked, and builds a new
 * popup on each click.
 */
package app.profile

import android.view.View
import com.synoza.models.Certificate
import com.synoza.ui.profile.ProfileScreen

class CertificatesOpenListener(private val screen: ProfileScreen, private val list: List<Certificate>) : View.OnClickListener {
    override fun onClick(view: View) {
        val popup = MyCertificatesPopup(list)
        screen.showPopup(popup)
    }

}
