/*
 * Builds a PopupDeactivatedCompanyBinding from the popup's root view by finding each required
 * child by id, stopping at the first one that is missing. The object is itself a (View) -> binding
 * function, so it can be passed where such a function is expected, as DeactivatedCompanyPopup
 * does.
 */
package deactivation

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import com.diya.pochatok.R
import com.synoza.databinding.PopupDeactivatedCompanyBinding
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton
import com.synoza.ui.company_custom_elements.CompanyFontTextView

object DeactivatedCompanyBinder : (View) -> PopupDeactivatedCompanyBinding {

    override fun invoke(p0: View): PopupDeactivatedCompanyBinding {
        // id последнего искомого view, попадает в сообщение об ошибке
        var id = R.id.buttonLogOut
        val buttonLogOut = ViewBindings.findChildViewById<CompanyColorMaterialButton>(p0, id)
        if (buttonLogOut != null) {
            id = R.id.layoutContent
            // layoutContent is only checked for presence and is not stored in the binding.
            if (ViewBindings.findChildViewById<LinearLayout>(p0, id) != null) {
                id = R.id.schoolEmail
                val schoolEmail = ViewBindings.findChildViewById<CompanyFontTextView>(p0, id)
                if (schoolEmail != null) {
                    id = R.id.schoolName
                    val schoolName = ViewBindings.findChildViewById<CompanyFontTextView>(p0, id)
                    if (schoolName != null) {
                        id = R.id.schoolPhone
                        val schoolPhone = ViewBindings.findChildViewById<CompanyFontTextView>(p0, id)
                        if (schoolPhone != null) {
                            // The root is cast to FrameLayout, so a layout with a different root
                            // type fails here with a ClassCastException.
                            return PopupDeactivatedCompanyBinding(p0 as FrameLayout, buttonLogOut, schoolEmail, schoolName, schoolPhone)
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed, and id still holds that lookup's id; for example, if
        // schoolEmail is missing, the message names schoolEmail because the later lookups never
        // ran.
        val resourceName = p0.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

}
