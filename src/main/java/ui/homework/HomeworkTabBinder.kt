/*
 * Binds the homework tab's root view by looking up four required children in order: buttonDone,
 * buttonPending, fragment and layoutContent. The binding is built from the root and the two
 * buttons. id always holds the child being looked up, so a failed lookup throws a
 * NullPointerException that names exactly that missing view. The root must be a FrameLayout, or
 * the cast throws.
 */
package ui.homework

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import app.binding.FragmentHomeworkListTabBinding
import com.diya.pochatok.R
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton

internal object HomeworkTabBinder : (View) -> FragmentHomeworkListTabBinding {

    override fun invoke(view: View): FragmentHomeworkListTabBinding {
        var id = R.id.buttonDone
        val buttonDone = ViewBindings.findChildViewById<CompanyColorMaterialButton>(view, R.id.buttonDone)
        if (buttonDone != null) {
            id = R.id.buttonPending
            val buttonPending = ViewBindings.findChildViewById<CompanyColorMaterialButton>(view, R.id.buttonPending)
            if (buttonPending != null) {
                id = R.id.fragment
                // The fragment container and the content layout are checked only for presence and
                // are not passed to the binding.
                if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fragment) != null) {
                    id = R.id.layoutContent
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layoutContent) != null) {
                        return FragmentHomeworkListTabBinding(view as FrameLayout, buttonDone, buttonPending)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
