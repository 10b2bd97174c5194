/*
 * Opens the PDF at the given file URL with the profile screen's context when clicked.
 */
package app.profile

import android.view.View
import app.ui.util.ContextUtils
import com.synoza.models.ApiFileUrl
import com.synoza.ui.profile.ProfileScreen

class FileUrlClickListener(private val screen: ProfileScreen, private val url: ApiFileUrl) : View.OnClickListener {
    override fun onClick(view: View) {
        // requireContext throws if the screen is not attached when the click happens.
        ContextUtils.openPdf(screen.requireContext(), url.url)
    }
}
