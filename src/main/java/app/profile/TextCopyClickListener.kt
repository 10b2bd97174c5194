package app.profile

import android.view.View
import app.ui.util.openDeepLink
import com.synoza.ui.profile.ProfileScreen

class TextCopyClickListener(private val screen: ProfileScreen, private val text: String) : View.OnClickListener {
    override fun onClick(view: View) {
        // Passes the stored text to openDeepLink on each click.
        screen.requireContext().openDeepLink(text)
    }
}
