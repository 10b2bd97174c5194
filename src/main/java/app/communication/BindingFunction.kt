/*
 * Builds a PopupCommunicationBinding from the inflated popup root by looking up each required
 * child view by id, one after another. A lookup is tried only if every earlier one succeeded. The
 * progress indicator, the header and the no-events text are only checked for presence and are not
 * kept in the binding. The id variable always holds the id being looked up, so a failed lookup
 * falls through to an exception naming that view.
 */
package app.communication

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import binding.PopupCommunicationBinding
import com.diya.pochatok.R
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton
import com.synoza.ui.company_custom_elements.CompanyFontTextView
import com.synoza.views.ExceptionLoadingView

internal object BindingFunction : (View) -> PopupCommunicationBinding {
	override fun invoke(p1: View): PopupCommunicationBinding {
		// Reassigned before each lookup, so when a branch fails it still holds the id that was not
		// found.
		var id = R.id.buttonClose
		val buttonClose = ViewBindings.findChildViewById<ImageButton>(p1, id)
		if (buttonClose != null) {
			id = R.id.buttonRequest
			val buttonRequest = ViewBindings.findChildViewById<CompanyColorMaterialButton>(p1, id)
			if (buttonRequest != null) {
				id = R.id.dataExceptionLoadingView
				val dataExceptionLoadingView = ViewBindings.findChildViewById<ExceptionLoadingView>(p1, id)
				if (dataExceptionLoadingView != null) {
					id = R.id.dataProgressIndicator
					// Presence check only; a missing view still aborts with its id named.
					if (ViewBindings.findChildViewById<CircularProgressIndicator>(p1, id) != null) {
						id = R.id.layoutContent
						val layoutContent = ViewBindings.findChildViewById<ConstraintLayout>(p1, id)
						if (layoutContent != null) {
							id = R.id.layoutHeader
							if (ViewBindings.findChildViewById<FrameLayout>(p1, id) != null) {
								id = R.id.textNoEvents
								if (ViewBindings.findChildViewById<CompanyFontTextView>(p1, id) != null) {
									// The root itself is cast to FrameLayout, so any other root
									// type throws ClassCastException instead of the missing-view
									// error.
									return PopupCommunicationBinding(
										p1 as FrameLayout,
										buttonClose,
										buttonRequest,
										dataExceptionLoadingView,
										layoutContent
									)
								}
							}
						}
					}
				}
			}
		}
		// Names the first required view that was not found
		val resourceName = p1.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: $resourceName")
	}
}
