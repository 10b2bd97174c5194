/*
 * Passes the stored text to ContextUtils.openDeepLink with the profile screen's context when
 * clicked.
 */
package app.profile

import android.view.View
import app.ui.util.ContextUtils
import com.synoza.ui.profile.ProfileScreen

class TextCopyClickListener(private val screen: ProfileScreen, private val text: String) : View.OnClickListener {
    override fun onClick(view: View) {
        ContextUtils.openDeepLink(screen.requireContext(), text)
    }
}
