/*
 * Builds a PopupExamResultBinding from the popup root by checking eight child views by id in a
 * fixed order, failing on the first one that is absent. Six of them go into the binding: both
 * buttons, the CircularSeekBar and three text views. layoutContent and textTitle are only checked
 * for presence. The mutable id records the current lookup so the error names the missing view, and
 * ExamResultPopup uses this object through its viewBinding delegate.
 */
package pelrelor

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.PopupExamResultBinding
import com.diya.pochatok.R
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton
import com.synoza.ui.company_custom_elements.CompanyFontTextView
import me.tankery.lib.circularseekbar.CircularSeekBar

/**
 * Binds popup_exam_result's views into a PopupExamResultBinding, matching the
 * (View) -> PopupExamResultBinding type.
 */
internal object ExamResultBindingFunction : (View) -> PopupExamResultBinding {
    /**
     * The root p0 is cast to FrameLayout for the binding, so this succeeds only when the layout's
     * root is a FrameLayout.
     */
    override fun invoke(p0: View): PopupExamResultBinding {
        // Id of the view currently looked up, reported when it is missing
        var id = R.id.buttonEnd
        val buttonEnd = ViewBindings.findChildViewById<CompanyColorMaterialButton>(p0, R.id.buttonEnd)
        if (buttonEnd != null) {
            id = R.id.buttonStart
            val buttonStart = ViewBindings.findChildViewById<CompanyColorMaterialButton>(p0, R.id.buttonStart)
            if (buttonStart != null) {
                id = R.id.circle
                val circle = ViewBindings.findChildViewById<CircularSeekBar>(p0, R.id.circle)
                if (circle != null) {
                    id = R.id.layoutContent
                    if (ViewBindings.findChildViewById<ConstraintLayout>(p0, R.id.layoutContent) != null) {
                        id = R.id.textProgress
                        val textProgress = ViewBindings.findChildViewById<CompanyFontTextView>(p0, R.id.textProgress)
                        if (textProgress != null) {
                            id = R.id.textStatus
                            val textStatus = ViewBindings.findChildViewById<CompanyFontTextView>(p0, R.id.textStatus)
                            if (textStatus != null) {
                                id = R.id.textTime
                                val textTime = ViewBindings.findChildViewById<CompanyFontTextView>(p0, R.id.textTime)
                                if (textTime != null) {
                                    id = R.id.textTitle
                                    if (ViewBindings.findChildViewById<CompanyFontTextView>(p0, R.id.textTitle) != null) {
                                        return PopupExamResultBinding(
                                            p0 as FrameLayout, buttonEnd, buttonStart, circle,
                                            textProgress, textStatus, textTime
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when a lookup returned null, with id still holding that lookup's id; for
        // example, it is R.id.circle if the seek bar is absent. getResourceName turns it into a
        // readable name.
        val resourceName = p0.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
