/*
 * Builds a PopupExamInfoBinding from an inflated popup root by looking up ten child views by id in
 * a fixed order, stopping at the first one that is absent. Five of them (both buttons,
 * textDeckName, textInfoExercises and textInfoTimeLimit) are passed to the binding. The others,
 * layoutContent, layoutInfo, textInfoOneTry, textInfoPause and textTitle, are only checked for
 * presence. ExamInfoPopup hands this object to its viewBinding delegate.
 */
package pelrelor

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.PopupExamInfoBinding
import com.diya.pochatok.R
import com.synoza.ui.company_custom_elements.CompanyColorMaterialButton
import com.synoza.ui.company_custom_elements.CompanyFontTextView

/**
 * Binds popup_exam_info's views into a PopupExamInfoBinding, usable wherever a
 * (View) -> PopupExamInfoBinding is expected.
 */
internal object ExamInfoBindingFunction : (View) -> PopupExamInfoBinding {
    /**
     * p0 must be the layout's root, because the result casts it to FrameLayout; any other root
     * type fails with a ClassCastException even after every lookup succeeds.
     */
    override fun invoke(p0: View): PopupExamInfoBinding {
        // Id of the view currently looked up, reported when it is missing
        var id = R.id.buttonEnd
        val buttonEnd = ViewBindings.findChildViewById<CompanyColorMaterialButton>(p0, R.id.buttonEnd)
        // Each nested step sets id before its lookup, so a failed lookup leaves id naming that
        // view; for example, if textInfoPause is absent, id equals R.id.textInfoPause when control
        // falls through to the throw.
        if (buttonEnd != null) {
            id = R.id.buttonStart
            val buttonStart = ViewBindings.findChildViewById<CompanyColorMaterialButton>(p0, R.id.buttonStart)
            if (buttonStart != null) {
                id = R.id.layoutContent
                if (ViewBindings.findChildViewById<ConstraintLayout>(p0, R.id.layoutContent) != null) {
                    id = R.id.layoutInfo
                    if (ViewBindings.findChildViewById<LinearLayout>(p0, R.id.layoutInfo) != null) {
                        id = R.id.textDeckName
                        val textDeckName = ViewBindings.findChildViewById<CompanyFontTextView>(p0, R.id.textDeckName)
                        if (textDeckName != null) {
                            id = R.id.textInfoExercises
                            val textInfoExercises =
                                ViewBindings.findChildViewById<CompanyFontTextView>(p0, R.id.textInfoExercises)
                            if (textInfoExercises != null) {
                                id = R.id.textInfoOneTry
                                if (ViewBindings.findChildViewById<CompanyFontTextView>(p0, R.id.textInfoOneTry) != null) {
                                    id = R.id.textInfoPause
                                    if (ViewBindings.findChildViewById<CompanyFontTextView>(p0, R.id.textInfoPause) != null) {
                                        id = R.id.textInfoTimeLimit
                                        val textInfoTimeLimit =
                                            ViewBindings.findChildViewById<CompanyFontTextView>(p0, R.id.textInfoTimeLimit)
                                        if (textInfoTimeLimit != null) {
                                            id = R.id.textTitle
                                            if (ViewBindings.findChildViewById<CompanyFontTextView>(p0, R.id.textTitle) != null) {
                                                return PopupExamInfoBinding(
                                                    p0 as FrameLayout, buttonEnd, buttonStart,
                                                    textDeckName, textInfoExercises, textInfoTimeLimit
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored id into
        // its full resource name for the error message.
        val resourceName = p0.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
