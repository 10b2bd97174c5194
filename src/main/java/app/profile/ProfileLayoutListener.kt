/*
 * Runs once, after the view's next layout. It removes itself, then fits the company name to the
 * space that was laid out and applies the screen's current expanded state to the company info
 * again.
 */
package app.profile

import android.view.View
import com.synoza.models.Company
import com.synoza.ui.profile.ProfileScreen

class ProfileLayoutListener(private val screen: ProfileScreen, private val company: Company) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The listener is removed first, so further layout passes, including any set off by the
        // two calls below, do not run it again.
        view.removeOnLayoutChangeListener(this)
        ProfileScreen.fitCompanyName(screen, company.name)
        ProfileScreen.setCompanyInfoExpanded(screen, screen.companyInfoExpanded)
    }
}
